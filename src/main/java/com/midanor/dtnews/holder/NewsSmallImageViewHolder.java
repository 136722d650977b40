/*
 * Binds one news list item that shows a small picture. The base holder fills the shared fields,
 * then this holder loads the item's first picture and makes it tappable. A tap opens the item's
 * link, with the stored access token appended when the user is logged in, and then records a read
 * event for the plain link.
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

public class NewsSmallImageViewHolder extends BaseNewsViewHolder {
    private ImageView mIvNewsPic;
    private boolean mIsShowLikeNum = false;

    public NewsSmallImageViewHolder(View itemView) {
        super(itemView);
        mIvNewsPic = (ImageView) itemView.findViewById(R.id.iv_news_pic);
    }

    @Override
    public void initData(final NewsListInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        //新闻图
        Glide.with(context).load(dataBean.getPic1()).placeholder(com.midanor.dtnews.R.drawable.dtnews_temp_pic).into(mIvNewsPic);
        // The listener captures dataBean and context, which is why both parameters are final. The
        // token is added only to the URL being opened, while addReadPoint gets the URL without it.
        mIvNewsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openUrl = dataBean.getUrl();
                if (Tools.isLogin()) {
                    openUrl += Tools.tokenQuery(openUrl, SharedPreferencesUtil.getString("access_token", ""));
                }
                OpenUrlUtil.openUrl(context, openUrl,false);
                addReadPoint(context,"readNewsInformation",dataBean.getUrl());
            }
        });
    }

    @Override
    public void setShowLikeNum(boolean isShowLikeNum) {
        super.setShowLikeNum(isShowLikeNum);
        mIsShowLikeNum = isShowLikeNum;
    }
}
