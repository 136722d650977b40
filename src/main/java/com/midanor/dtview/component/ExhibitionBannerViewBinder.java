/*
 * Shows a poster-style block for a ServiceInfo.DataBean, either as a single image or as a rotating
 * banner, depending on how many exhibition services the item holds. The row is inflated through
 * BaseViewBinder using getLayoutId. ExhibitionBannerViewHolder.setData shows one child view and
 * hides the other on every bind, so a recycled row never shows both. Tapping the single image
 * opens the service URL through OpenUrlUtil. Banner pages come from ExhibitionBannerItemViewHolder
 * instances made by the creator passed to setPages.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.ExhibitionBanner;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseViewHolderWrapper;
import com.midanor.dtview.holder.ExhibitionBannerItemViewHolder;

/**
 * 海报类型的banner的ViewBinder
 */
public class ExhibitionBannerViewBinder extends BaseViewBinder<ServiceInfo.DataBean,
        ExhibitionBannerViewBinder.ExhibitionBannerViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.dtview_exhibition_banner;
    }

    @NonNull
    @Override
    protected ExhibitionBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ExhibitionBannerViewHolder(getItemView(inflater, parent));
    }

    class ExhibitionBannerViewHolder extends BaseViewHolderWrapper<ServiceInfo.DataBean> {

        private ExhibitionBanner mBanner;
        private ImageView mImageView;

        ExhibitionBannerViewHolder(View view) {
            super(view);
            mBanner = view.findViewById(R.id.banner);
            mImageView = view.findViewById(R.id.iv_banner);
        }

        @Override
        public void setData(ServiceInfo.DataBean bean) {
            super.setData(bean);

            // Exactly one service takes the image branch. A null list, an empty list or two or
            // more services take the banner branch, where the whole list is given to setPages; for
            // example, three services go to the banner together.
            if (bean.getExhibitionService() != null && bean.getExhibitionService().size() == 1) {
                mBanner.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                // Declared final so the anonymous click listener can open this bound service.
                final ServiceInfo.DataBean.ExhibitionServiceBean data = bean.getExhibitionService().get(0);
                Glide.with((Context) mContext).load(data.getServiceImg()).into(mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These static fields are assigned just before openUrl, so they always
                        // hold the name of the most recently tapped service.
                        OpenUrlUtil.mName = data.getServiceName();
                        OpenUrlUtil.mTitle = data.getServiceName();

                        OpenUrlUtil.openUrl(mContext,
                                data.getUrl(),
                                data.getServiceAuthenticationStr(),
                                data.getLevel(),
                                data.getType(),
                                data.getStatus(),
                                data.getOperateCode());
                    }
                });
            } else {
                mBanner.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                mBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public ExhibitionBannerItemViewHolder createHolder() {
                        return new ExhibitionBannerItemViewHolder();
                    }
                }, bean.getExhibitionService(), TransformerType.DEFAULT);

                // Checking isTurning first keeps a rebind from calling startTurning again on a
                // banner that is already rotating.
                if (!mBanner.isTurning()) {
                    mBanner.startTurning(3000);
                }

                mBanner.setPointViewVisible(false);
            }
        }
    }

}
