/*
 * Binds one recommended message: a header with app icon, name and time, a clickable content body,
 * and up to two action buttons. Elder mode is read from shared preferences on each bind and
 * switches the icon size and text sizes between a larger set and a normal set. Header clicks go to
 * an optional listener, with the adapter position stored as the header's tag. Content and action
 * clicks set OpenUrlUtil's static title and then open a URL through it. setShowHeader must be
 * called before initData to take effect.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

/**
 * 消息推荐ViewHolder
 */

public class BaseMessageViewHolder extends RecyclerView.ViewHolder  {
    private boolean mIsShowHeader = true;
    protected boolean mIsElder;
    private LinearLayout rlTitle;
    private ImageView ivType;
    private TextView tvType;
    private TextView tvTime;
    private ImageView ivMore;
    private LinearLayout llContent;
    private TextView tvAction1;
    private TextView tvAction2;
    private LinearLayout messageBottom;
    private View line;
    private onMessageHeaderClickListener mOnMessageHeaderClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        rlTitle = (LinearLayout) itemView.findViewById(R.id.rl_item_title);
        ivType = (ImageView) itemView.findViewById(R.id.iv_message_type);
        tvType = (TextView) itemView.findViewById(R.id.tv_item_message_title);
        tvTime = (TextView) itemView.findViewById(R.id.tv_item_message_time);
        ivMore = (ImageView) itemView.findViewById(R.id.iv_item_message_more);
        llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        line = itemView.findViewById(R.id.item_fenge_line);
        tvAction1 = (TextView) itemView.findViewById(R.id.tv_action1);
        tvAction2 = (TextView) itemView.findViewById(R.id.tv_action2);
        messageBottom = (LinearLayout) itemView.findViewById(R.id.ll_message_bottom);
    }

    public void initData(final MessageInfo.DataBeanX.DataBean dataBean, final Context context) {
        // Read on every bind instead of once in the constructor, so toggling elder mode applies to
        // rows as they rebind.
        mIsElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        rlTitle.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        // The cast requires the icon's parent to be a LinearLayout, otherwise a ClassCastException
        // is thrown. The edited params are passed back through setLayoutParams so the view lays
        // out again at the new size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivType.getLayoutParams();
        if (mIsElder) {
            // Elder mode uses a 48 by 49 dp icon, an 18sp name and 14sp time. Normal mode uses 36
            // by 37 dp, 14sp and 10sp.
            layoutParams.width = Tools.dp2px(48.0F);
            layoutParams.height = Tools.dp2px(49.0F);
            tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            layoutParams.width = Tools.dp2px(36.0F);
            layoutParams.height = Tools.dp2px(37.0F);
            tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        ivType.setLayoutParams(layoutParams);
        Glide.with(context).load(dataBean.getAppIcon()).into(ivType);
        tvType.setText(dataBean.getAppName());
        tvTime.setText(dataBean.getCreateTime());
        // The tag is refreshed on every bind because a recycled row gets a new adapter position. A
        // header click handler can then read the row's current position from the clicked view.
        rlTitle.setTag(getAdapterPosition());
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageHeaderClickListener != null) {
                    mOnMessageHeaderClickListener.onMessageHeaderClick(v);
                }
            }
        });

        // When the layout has no content container, content clicks are simply not wired.
        if (llContent != null)
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mTitle is a shared static field, so it is set right before each openUrl call
                    // to carry this message's title.
                    OpenUrlUtil.mTitle = dataBean.getTitle();
                    OpenUrlUtil.openUrl(context, dataBean.getContentUrl(), false);
                }
            });
        if (mIsElder) {
            tvAction1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvAction2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            tvAction1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAction2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // If both action names are empty, the whole bottom bar is hidden. Otherwise each empty
        // name hides its own button and the separator line, so the line shows only when both
        // actions exist. For example, "Reply" with an empty second name shows action1 alone with
        // no line.
        if (TextUtils.isEmpty(dataBean.getActionName1())
                && TextUtils.isEmpty(dataBean.getActionName2())) {
            messageBottom.setVisibility(View.GONE);
        } else {
            messageBottom.setVisibility(View.VISIBLE);
            // The line is reset to visible first because an earlier bind of a recycled row may
            // have hidden it.
            line.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(dataBean.getActionName1())) {
                tvAction1.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction1.setVisibility(View.VISIBLE);
                tvAction1.setText(dataBean.getActionName1());
                tvAction1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl1(), false);
                    }
                });
            }
            if (TextUtils.isEmpty(dataBean.getActionName2())) {
                tvAction2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                tvAction2.setVisibility(View.VISIBLE);
                tvAction2.setText(dataBean.getActionName2());
                tvAction2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenUrlUtil.mTitle = dataBean.getTitle();
                        OpenUrlUtil.openUrl(context, dataBean.getActionUrl2(), false);
                    }
                });
            }
        }
    }

    public void setShowHeader(boolean isShowHeader) {
        this.mIsShowHeader = isShowHeader;
    }

    public void setOnMessageHeaderClickListener(onMessageHeaderClickListener onMessageHeaderClickListener) {
        this.mOnMessageHeaderClickListener = onMessageHeaderClickListener;
    }

    public interface onMessageHeaderClickListener {
        void onMessageHeaderClick(View v);
    }
}
