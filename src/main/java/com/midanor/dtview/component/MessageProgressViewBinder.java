/*
 * Binds a progress message row by converting the message into a BannerInfo1 and passing it to
 * MessageProgressViewHolder.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.holder.MessageProgressViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MessageProgressViewBinder extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, MessageProgressViewHolder> {

    @NonNull
    @Override
    protected MessageProgressViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_message_item_progress, parent, false);
        return new MessageProgressViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageProgressViewHolder holder, @NonNull MessageInfo.DataBeanX.DataBean item) {
        BannerInfo1 info = new BannerInfo1();
        info.mapFrom(item);
        // The mapped object is also stored as the item view's tag, so code that holds only the
        // view can reach the bound data.
        holder.itemView.setTag(info);
        holder.setData(info);
    }
}
