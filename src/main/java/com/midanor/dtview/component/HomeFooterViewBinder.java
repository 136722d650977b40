/*
 * Inflates the home footer row and lets FooterViewHolder fill it from a FooterInfo, using the
 * context captured when the view was created.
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

public class HomeFooterViewBinder extends ItemViewBinder<FooterInfo, FooterViewHolder> {

    private Context mContext;

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_home_exhibition_item_footer, parent, false);
        // Kept for onBindViewHolder, so binding relies on a holder having been created through
        // this binder first.
        mContext = view.getContext();
        return new FooterViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterViewHolder holder, @NonNull FooterInfo item) {
        holder.initData(item, mContext);
    }
}
