/*
 * Builds a banner page that shows one image. createView inflates the page and keeps its ImageView,
 * and updateView loads the given string into that view through BitmapUtil, also passing
 * R.drawable.default_home_big_pic.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;
import com.midanor.dtbase.utils.BitmapUtil;

public class NewsBannerViewHolder implements BannerHolder<String> {
    private ImageView ivNewsBanner;

    @Override
    public View createView(Context context) {
        //you can return a custom view for page
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_banner, null);
        ivNewsBanner = (ImageView) view.findViewById(R.id.iv_news_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, String data) {
        BitmapUtil.loadAllImage(context, data, ivNewsBanner, R.drawable.default_home_big_pic);
    }
}
