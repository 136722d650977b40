/*
 * Binds a row through data binding. The constructor binds the item view once and gives it a new
 * Presenter, and setData replaces the banner variable, which the generated binding then applies to
 * the layout.
 */
package com.midanor.dtview.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.databinding.DtviewMessageItemProgressBinding;
import com.midanor.dtview.utils.Presenter;

public class MessageProgressViewHolder extends RecyclerView.ViewHolder {
    private DtviewMessageItemProgressBinding binding;

    public MessageProgressViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.setPresenter(new Presenter());
    }

    public void setData(BannerInfo1 bannerInfo) {
        binding.setBanner(bannerInfo);
    }
}
