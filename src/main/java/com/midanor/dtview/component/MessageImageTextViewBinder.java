/*
 * Binds an image-and-text message row by handing the item, and the context of the inflated view,
 * to MessageImageTextViewHolder. The header flag and the header click listener live on the binder
 * and are applied to the holder on every bind. A change therefore shows up the next time rows are
 * bound.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseMessageViewHolder;
import com.midanor.dtview.holder.MessageImageTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageImageTextViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageImageTextViewHolder> {

    private Context mContext;
    /**
     * Headers show unless setShowHeader(false) is called.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessageImageTextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_message_item_image, parent, false);
        mContext = itemView.getContext();
        return new MessageImageTextViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageImageTextViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // The header flag is set before initData fills the holder from the item.
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // The listener is forwarded only when one has been set.
        if (mOnMessageHeaderClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnMessageHeaderClickListener);
        }
    }

    public void setShowHeader(boolean showHeader) {
        this.mIsShowHeader = showHeader;
    }

    public void setOnMessageHeaderClickListener(BaseMessageViewHolder.onMessageHeaderClickListener onMessageHeaderClickListener) {
        this.mOnMessageHeaderClickListener = onMessageHeaderClickListener;
    }
}
