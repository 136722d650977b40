/*
 * Supplies the notice banner layout id and holder for a NoticeResp row; the binding step is not
 * overridden here.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.HomeNoticeViewHolder;

/**
 * 主页公示ViewBinder
 */
public class HomeNoticeViewBinder extends BaseViewBinder<NoticeResp, HomeNoticeViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.dtview_home_news_banner;

    }

    @NonNull
    @Override
    protected HomeNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The holder wraps the view returned by the inherited getItemView.
        return new HomeNoticeViewHolder(getItemView(inflater, parent));
    }
}
