/*
 * One page of the home notice banner: it shows up to two notice titles in two text views.
 * createView inflates the layout and must run before updateView, which writes into the views it
 * found. A click anywhere on the page opens the notice list route.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

import java.util.List;

/**
 * @desc 首页滚动通知条目
 */
public class YXElderHomeNoticeItemViewHolder implements BannerHolder<List<NoticeInfo>> {
    private TextView mTvNotice1;
    private TextView mTvNotice2;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the banner supplies the layout parameters when it attaches
        // the page.
        View view = LayoutInflater.from(context).inflate(R.layout.elder_dtview_home_notice_item, null);
        mTvNotice1 = (TextView) view.findViewById(R.id.tv_notice1);
        mTvNotice2 = (TextView) view.findViewById(R.id.tv_notice2);

        // The route does not depend on the page's notices, so every page opens the same screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(v.getContext(), "router://NoticeActivity");
            }
        });
        return view;
    }

    @Override
    public void updateView(Context context, int position, List<NoticeInfo> data) {
        // Each slot falls back to empty text when its notice is missing, null or has an empty
        // title, so a reused page never keeps an old title. For example, a one-item page fills the
        // first text and clears the second.
        if (!data.isEmpty() && data.get(0) != null && !Tools.isEmpty(data.get(0).getTitle())) {
            mTvNotice1.setText(data.get(0).getTitle());
        } else {
            mTvNotice1.setText("");
        }
        if (data.size() > 1 && data.get(1) != null && !Tools.isEmpty(data.get(1).getTitle())) {
            mTvNotice2.setText(data.get(1).getTitle());
        } else {
            mTvNotice2.setText("");
        }
    }
}
