/*
 * A news row with one picture where tapping the picture, like tapping the title, opens the article
 * and reports a read point. Glide loads the picture under a placeholder after the base fields are
 * bound.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

public class NewsImagesViewHolder extends BaseNewsViewHolder {
    private ImageView mIvNewsPic;

    public NewsImagesViewHolder(View itemView) {
        super(itemView);
        mIvNewsPic = (ImageView) itemView.findViewById(R.id.iv_news_pic);
    }


    @Override
    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        Glide.with(context).load(dataBean.getPic1()).placeholder(R.drawable.dtnews_temp_pic).into(mIvNewsPic);
        // The URL and the read-point steps match the base title tap: the token suffix is added
        // only when logged in, and the point is reported with the plain URL.
        mIvNewsPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = dataBean.getUrl();
                if (Tools.isLogin()) {
                    url = url + Tools.tokenQuery(url, SharedPreferencesUtil.getString("access_token", ""));
                }
                OpenUrlUtil.openUrl(context, url, false);
                addReadPoint(context, "readNewsInformation", dataBean.getUrl());
            }
        });
    }
}
