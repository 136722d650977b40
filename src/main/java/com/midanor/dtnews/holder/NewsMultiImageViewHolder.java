/*
 * A news row showing three pictures side by side. The caller supplies a shared Glide
 * RequestManager, which loads each picture. Tapping anywhere on the picture strip opens the
 * article the same way a title tap does.
 */
package com.midanor.dtnews.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtnews.R;

public class NewsMultiImageViewHolder extends BaseNewsViewHolder {
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private LinearLayout mLlImg;
    /**
     * Supplied by the binder, so image requests follow the lifecycle of whatever Glide was bound
     * to there, such as the news fragment.
     */
    private RequestManager mRequestManager;

    public NewsMultiImageViewHolder(View itemView, RequestManager requestManager) {
        super(itemView);
        mRequestManager = requestManager;
        mLlImg = (LinearLayout) itemView.findViewById(R.id.ll_img);
        mIv1 = (ImageView) itemView.findViewById(R.id.iv_1);
        mIv2 = (ImageView) itemView.findViewById(R.id.iv_2);
        mIv3 = (ImageView) itemView.findViewById(R.id.iv_3);
    }

    @Override
    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        // Each slot loads its own URL with no placeholder; a recycled row's images are replaced
        // only when the new loads finish.
        mRequestManager.load(dataBean.getPic1()).into(mIv1);
        mRequestManager.load(dataBean.getPic2()).into(mIv2);
        mRequestManager.load(dataBean.getPic3()).into(mIv3);
        // The listener is on the strip container, so a tap on any of the three pictures opens the
        // same article.
        mLlImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = dataBean.getUrl();
                if (Tools.isLogin()) {
                    url = url + Tools.tokenQuery(url, SharedPreferencesUtil.getString("access_token", ""));
                }
                OpenUrlUtil.openUrl(context, url, false);
                // The read point carries the plain URL and is skipped inside addReadPoint when no
                // token is stored.
                addReadPoint(context, "readNewsInformation", dataBean.getUrl());
            }
        });
    }
}
