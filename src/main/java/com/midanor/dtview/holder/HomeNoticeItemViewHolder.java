/*
 * Builds one page of a notice banner. createView inflates the page layout, keeps its notice
 * TextView, and makes a tap anywhere on the page open the notice route. updateView then fills that
 * kept TextView for each item it is given. createView must run on the same instance before
 * updateView, because updateView writes to the field that createView sets.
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

public class HomeNoticeItemViewHolder implements BannerHolder<NoticeInfo> {

    private TextView mTvNotice1;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dtview_home_notice_item, null);
        mTvNotice1 = (TextView)view.findViewById(R.id.tv_notice1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open(view.getContext(),"router://NoticeActivity");
            }
        });
        return view;
    }

    @Override
    public void updateView(Context context, int position, NoticeInfo data) {
        // An empty title clears the text, so a reused page never keeps the previous notice.
        if (!Tools.isEmpty(data.getTitle())){
            mTvNotice1.setText(data.getTitle());
        }else {
            mTvNotice1.setText("");
        }
    }
}
