/*
 * Lists notices in a row layout: onCreateViewHolder wraps the view that the inherited getItemView
 * builds from the inflater and parent in a NoticeItemViewHolder, using the dtview_notice layout
 * that getLayoutId names.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtview.holder.NoticeItemViewHolder;

public class NoticeBinder extends BaseViewBinder<NoticeInfo, NoticeItemViewHolder> {
    @NonNull
    @Override
    protected NoticeItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NoticeItemViewHolder(getItemView(inflater, parent));
    }

    @Override
    public int getLayoutId() {
        return com.midanor.dtview.R.layout.dtview_notice;
    }
}
