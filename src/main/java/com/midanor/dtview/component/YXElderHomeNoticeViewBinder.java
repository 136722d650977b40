/*
 * Supplies the elder home notice banner layout and wraps the view obtained from the inherited
 * getItemView in a notice holder; binding NoticeResp data is not overridden here.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.YXElderHomeNoticeViewHolder;

public class YXElderHomeNoticeViewBinder extends BaseViewBinder<NoticeResp,YXElderHomeNoticeViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.elder_dtview_home_news_banner;
    }

    @NonNull
    @Override
    protected YXElderHomeNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new YXElderHomeNoticeViewHolder(getItemView(inflater,viewGroup));
    }

}
