/*
 * Binds text message entries in a multi-type list to MessageTextViewHolder rows.
 * onCreateViewHolder inflates the text message layout and keeps the view's context.
 * onBindViewHolder then hands the header flag, the item and that context to the holder. The header
 * flag and header click listener are shared by the whole binder and are read on each bind, so a
 * change reaches only rows bound after it.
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
import com.midanor.dtview.holder.MessageTextViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文字消息
 */

public class MessageTextViewBinder extends
        ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageTextViewHolder> {
    private Context mContext;
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessageTextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_message_item_text, parent, false);
        // The context is overwritten on every inflate and reused by every bind, so binds depend on
        // at least one view having been created first.
        mContext = view.getContext();
        return new MessageTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageTextViewHolder holder,
                                    @NonNull MessageInfo.DataBeanX.DataBean item) {
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // A null listener is never passed down, so a recycled holder keeps whatever listener it
        // was given earlier.
        if (mOnMessageHeaderClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnMessageHeaderClickListener);
        }
    }

    public void setShowHeader(boolean isShowHeader) {
        mIsShowHeader = isShowHeader;
    }

    public void setOnMessageHeaderClickListener(BaseMessageViewHolder
                                                        .onMessageHeaderClickListener listener) {
        mOnMessageHeaderClickListener = listener;
    }
}
