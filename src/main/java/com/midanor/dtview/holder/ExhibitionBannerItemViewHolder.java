/*
 * Supplies one banner slide. createView inflates the slide and keeps its image view. updateView
 * loads the service image with Glide and sets a click handler that opens the service's URL through
 * OpenUrlUtil, passing the service's authentication string, level, type, status and operate code.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

public class ExhibitionBannerItemViewHolder implements BannerHolder<ServiceInfo.DataBean.ExhibitionServiceBean> {

    private ImageView ivBanner;

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.dtview_exhibition_banner_item, null);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context,int position,ServiceInfo.DataBean.ExhibitionServiceBean data) {
        Glide.with(context).load(data.getServiceImg()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenUrlUtil's static name and title fields both get the service name just before
                // openUrl; being static, they hold whatever value was written last by any caller.
                OpenUrlUtil.mName = data.getServiceName();
                OpenUrlUtil.mTitle = data.getServiceName();
                OpenUrlUtil.openUrl(context,data.getUrl(),data.getServiceAuthenticationStr(),data.getLevel(),data.getType(),data.getStatus(),data.getOperateCode());
            }
        });
    }
}
