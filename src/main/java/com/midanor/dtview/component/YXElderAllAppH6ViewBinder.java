/*
 * Inflates the H4Plus2 layout and gives YXElderAllAppH6ViewHolder the view's context, both at
 * construction and on each bind, where initData fills the holder from a ServiceInfo.DataBean. The
 * binder holds no settings of its own.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.YXElderAllAppH6ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 专题，弧形plus样式展示
 */

public class YXElderAllAppH6ViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
        YXElderAllAppH6ViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected YXElderAllAppH6ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus2, parent, false);
        // The context from the latest inflated view is reused by every bind.
        mContext = view.getContext();
        return new YXElderAllAppH6ViewHolder(mContext,view);
    }

    @Override
    protected void onBindViewHolder(@NonNull YXElderAllAppH6ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        holder.initData(item,mContext);
    }
}
