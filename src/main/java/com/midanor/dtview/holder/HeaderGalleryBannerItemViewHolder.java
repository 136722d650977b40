/*
 * Supplies the pages of a banner: createView inflates a data-binding layout and gives it a new
 * Presenter, and updateView puts the page's BannerInfo1 into that binding.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.databinding.DtviewHeaderBannerItemBinding;
import com.midanor.dtview.utils.Presenter;

public class HeaderGalleryBannerItemViewHolder implements BannerHolder<BannerInfo1>{

    private DtviewHeaderBannerItemBinding mBinding;

    @Override
    public View createView(Context context) {
        mBinding = DtviewHeaderBannerItemBinding.inflate(LayoutInflater.from(context));
        Presenter mPresenter = new Presenter();
        mBinding.setPresenter(mPresenter);
        return mBinding.getRoot();
    }

    /**
     * Relies on createView having run first on this same instance, because mBinding is only
     * assigned there.
     */
    @Override
    public void updateView(Context context, int position, BannerInfo1 data) {
        mBinding.setBanner(data);
    }
}
