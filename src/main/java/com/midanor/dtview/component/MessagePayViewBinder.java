/*
 * Binds a payment message row through MessagePayViewHolder, using the item and the context
 * captured when the view was inflated. The binder stores a header flag and a header click listener
 * and applies them to the holder on every bind. Changing either one affects rows bound afterwards.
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
import com.midanor.dtview.holder.MessagePayViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessagePayViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessagePayViewHolder> {

    private Context mContext;
    /**
     * Headers are shown unless setShowHeader(false) is called.
     */
    private boolean mIsShowHeader = true;
    private BaseMessageViewHolder.onMessageHeaderClickListener mOnMessageHeaderClickListener;

    @NonNull
    @Override
    protected MessagePayViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_message_item_pay, parent, false);
        mContext = itemView.getContext();
        return new MessagePayViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessagePayViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        // Header visibility is applied before initData fills the holder from the item.
        holder.setShowHeader(mIsShowHeader);
        holder.initData(item, mContext);
        // The listener is handed to the holder only when one has been set.
        if (mOnMessageHeaderClickListener != null) {
            holder.setOnMessageHeaderClickListener(mOnMessageHeaderClickListener);
        }
    }

    public void setShowHeader(boolean showHeader) {
        this.mIsShowHeader = showHeader;
    }

    public void setOnMessageHeaderClickListener(BaseMessageViewHolder.onMessageHeaderClickListener OnMessageHeaderClickListener) {
        this.mOnMessageHeaderClickListener = OnMessageHeaderClickListener;
    }
}
