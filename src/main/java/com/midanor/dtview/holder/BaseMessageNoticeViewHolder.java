/*
 * Fills a message header row with an app's name, creation time, icon and an unread marker. The
 * icon is loaded through Glide using the context that BaseViewHolder takes from the item view.
 * setShowMore checks for null because some item layouts may lack the more container.
 */
package com.midanor.dtview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.UserMessageInfo;
import com.midanor.dtview.R;

/**
 * 消息头部ViewHolder
 */

public class BaseMessageNoticeViewHolder<T> extends BaseViewHolderWrapper<T> {

    public TextView mTvCategory;
    public TextView mTvTime;
    public ImageView mIvCategory;
    protected ImageView mIvUnread;
    private ImageView mIvMore;
    private LinearLayout mLlMessageTitleMore;

    public BaseMessageNoticeViewHolder(View itemView) {
        super(itemView);
        mIvMore = (ImageView) itemView.findViewById(R.id.iv_message_title_more);
        mIvUnread = (ImageView) itemView.findViewById(R.id.iv_message_title_unread);
        mIvCategory = (ImageView) itemView.findViewById(R.id.iv_category);
        mTvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mLlMessageTitleMore = (LinearLayout) itemView.findViewById(R.id.ll_message_title_more);

    }

    protected void setShowMore(boolean isShowMore){
        if (mLlMessageTitleMore != null)
            mLlMessageTitleMore.setVisibility( isShowMore? View.VISIBLE: View.GONE );
    }

    protected void setMessageTitle(UserMessageInfo.MessageInfo messageInfo) {
        mTvCategory.setText(messageInfo.getAppName());
        mTvTime.setText(messageInfo.getCreateTime());
        Glide.with(mContext).load(messageInfo.getAppIcon()).into(mIvCategory);
        // Any positive unread count shows the marker. A count of zero or less makes it INVISIBLE
        // rather than GONE, so it keeps its space and the row does not shift.
        if (messageInfo.getUnReadNum() > 0 ){
            mIvUnread.setVisibility(View.VISIBLE);
        }else {
            mIvUnread.setVisibility(View.INVISIBLE);
        }

    }
}
