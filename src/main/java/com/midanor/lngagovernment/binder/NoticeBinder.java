/*
 * Connects NoticeInfo entries to the dtview_notice layout, wrapping each row in a
 * NoticeItemViewHolder that does the binding.
 */
package com.midanor.lngagovernment.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtview.component.BaseViewBinder;
import com.midanor.lngagovernment.R;

/**
 * 用来显示最新公告的Binder
 */
public class NoticeBinder extends BaseViewBinder<NoticeInfo, NoticeItemViewHolder> {

    @NonNull
    @Override
    protected NoticeItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row view comes from the base class's getItemView; this method only picks the holder
        // type.
        return new NoticeItemViewHolder(getItemView(inflater, parent));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dtview_notice;
    }
}
