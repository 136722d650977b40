/*
 * Shows a DataBean's exhibition services as pages of a GalleryBanner, with one
 * ElderBannerExhibitionItemViewHolder for each page. Each bind resets the pages and turns on
 * scrolling and automatic turning only when there are at least two pages. It also hides the page
 * indicator.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.ElderBannerExhibitionItemViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ElderBannerExhibitionViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ElderBannerExhibitionViewBinder.BannerExhibitionViewHolder> {

	@NonNull
	@Override
	protected BannerExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
	                                                        @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.dtview_elder_picture_exhibition, parent, false);
		return new BannerExhibitionViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull BannerExhibitionViewHolder holder, @NonNull ServiceInfo.DataBean dataBean) {
		// A null or empty list leaves the banner untouched, so it keeps whatever pages it showed
		// before.
		if(null == dataBean.getExhibitionService() || dataBean.getExhibitionService().isEmpty()) {
			return;
		}
		holder.mUniversalBanner.setPages(
				new BannerHolderCreator<ElderBannerExhibitionItemViewHolder>() {
					@Override
					public ElderBannerExhibitionItemViewHolder createHolder() {
						return new ElderBannerExhibitionItemViewHolder();
					}
				}, dataBean.getExhibitionService());
		int fragmentListSize = dataBean.getExhibitionService().size();
		// A single page neither scrolls nor turns automatically
		if(1 >= fragmentListSize) {
			holder.mUniversalBanner.setCanScroll(false);
			// Turning is stopped only if it is running, and started below only if it is not
			// already running, so repeated binds do not restart it.
			if(holder.mUniversalBanner.isTurning()) {
				holder.mUniversalBanner.stopTurning();
			}
		} else {
			holder.mUniversalBanner.setCanScroll(true);
			if(!holder.mUniversalBanner.isTurning()) {
				// For example, 3 services turn on scrolling and start turning, while 1 service
				// turns off both.
				holder.mUniversalBanner.startTurning(5000L);
			}
		}
		holder.mUniversalBanner.setPointViewVisible(false);
	}

	class BannerExhibitionViewHolder extends RecyclerView.ViewHolder {

		private GalleryBanner mUniversalBanner;
		
		BannerExhibitionViewHolder(View itemView) {
			super(itemView);
			// Marking the holder non-recyclable stops RecyclerView from reusing it for other
			// items, so the banner keeps its pages and turning state.
			setIsRecyclable(false);
			mUniversalBanner = itemView.findViewById(R.id.banner);
		}
	}
}
