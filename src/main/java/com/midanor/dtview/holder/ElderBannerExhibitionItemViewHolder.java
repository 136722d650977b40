/*
 * Supplies the page view for one banner slide. createView inflates the slide layout and keeps a
 * Glide request manager tied to the context. updateView then loads the service image of the given
 * ExhibitionServiceBean into that view. createView must run first, because updateView relies on
 * the image view and request manager it stores.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class ElderBannerExhibitionItemViewHolder implements BannerHolder<ServiceInfo.DataBean.ExhibitionServiceBean> {


    private ImageView ivBanner;
    private Context mContext;
    private RequestManager mRequestManager;

    @Override
    public View createView(Context context) {
        mContext = context;
        // Kept so that each updateView reuses one request manager instead of calling Glide.with
        // again.
        mRequestManager = Glide.with(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_elder_banner_exhibition_item, null);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, ServiceInfo.DataBean.ExhibitionServiceBean data) {

        mRequestManager.load(data.getServiceImg()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
