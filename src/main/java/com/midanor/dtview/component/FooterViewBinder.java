/*
 * Binds FooterInfo items to FooterViewHolder rows inflated from the footer layout.
 * onCreateViewHolder records the row's context, and onBindViewHolder passes it with the item to
 * initData.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.holder.FooterViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class FooterViewBinder extends ItemViewBinder<FooterInfo, FooterViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_footer, parent, false);
        // Overwritten on every create, so all binds use the context of the latest row.
        mContext = root.getContext();
        return new FooterViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewHolder holder, @NonNull FooterInfo item) {
        holder.initData(item, mContext);
    }

}
