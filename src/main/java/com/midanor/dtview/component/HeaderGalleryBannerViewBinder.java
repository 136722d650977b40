/*
 * Builds the pages of a gallery-style header banner and controls whether it turns by itself. Each
 * banner content entry is mapped into a BannerInfo1. An optional message entry is then inserted at
 * the position given by the message sort value. The pages go to the HomeBanner with a
 * GalleryTransformer, and turning runs only when there are at least two pages.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtuniversalbanner.HomeBanner;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.transform.GalleryTransformer;
import com.midanor.dtview.R;
import com.midanor.dtview.bean.BannerInfo1;
import com.midanor.dtview.holder.HeaderGalleryBannerItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderGalleryBannerViewBinder extends ItemViewBinder<BannerInfo, HeaderGalleryBannerViewBinder.HeaderBannerViewHolder> {

    @NonNull
    @Override
    protected HeaderBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_head_banner2, parent, false);
        return new HeaderBannerViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderBannerViewHolder holder, @NonNull BannerInfo item) {
        // Starts empty, so a BannerInfo with no data still binds a banner, with zero pages.
        List<BannerInfo1> banners = new ArrayList<>();
        if (item.getData() != null) {
            List<BannerInfo.DataBean.BannerContentListBean> bannerInfos = item.getData().getBannerContentList();
            if (bannerInfos != null && bannerInfos.size() != 0) {
                for (BannerInfo.DataBean.BannerContentListBean o : bannerInfos) {
                    BannerInfo1 info1 = new BannerInfo1();
                    info1.mapFrom(o);
                    banners.add(info1);
                }
            }

            if (item.getData().getMessageContent() != null) {
                BannerInfo1 info1 = new BannerInfo1();
                info1.mapFrom(item.getData().getMessageContent());
                // messageSort must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException. A sort larger than the current size appends the message;
                // otherwise it is inserted at that index. Example: with 3 banners, sort 1 puts it
                // second, and sort 3 or 9 puts it last.
                int sort = Integer.parseInt(item.getData().getMessageSort());
                if (sort > banners.size()) {
                    banners.add(info1);
                } else {
                    banners.add(sort, info1);
                }
            }
        }

        // The creator returns a new HeaderGalleryBannerItemViewHolder on each call, for the banner
        // to render pages with.
        holder.mGalleryBanner.setPages(new BannerHolderCreator<HeaderGalleryBannerItemViewHolder>() {
            @Override
            public HeaderGalleryBannerItemViewHolder createHolder() {
                return new HeaderGalleryBannerItemViewHolder();
            }
        }, banners)
                .setPageTransformer(true, new GalleryTransformer());



        // 只有一项或者没有数据时，不可以轮播
        if (banners.size() <= 1) {
            // A recycled holder may still be turning from an item that had more pages, so
            // scrolling is disabled and any running turn is stopped.
            holder.mGalleryBanner.setCanScroll(false);
            if (holder.mGalleryBanner.isTurning()) {
                holder.mGalleryBanner.stopTurning();
            }
        } else {
            holder.mGalleryBanner.setCanScroll(true);
            // 未在轮播时开始轮播
            if (!holder.mGalleryBanner.isTurning()) {
                // Checking isTurning first keeps a rebind from restarting turning that is already
                // running.
                holder.mGalleryBanner.startTurning(5000);
            }
        }
        // The point indicator is hidden whether or not the banner turns.
        holder.mGalleryBanner.setPointViewVisible(false);
    }

    class HeaderBannerViewHolder extends RecyclerView.ViewHolder {

        private HomeBanner mGalleryBanner;
        private List<BannerInfo1> mData = new ArrayList<>();

        HeaderBannerViewHolder(View itemView) {
            super(itemView);
            mGalleryBanner = itemView.findViewById(R.id.banner);
        }

        /**
         * Replaces the held list with the given one, or just clears it when the list is null, then
         * asks the banner to refresh.
         */
        public void setData(List<BannerInfo1> list) {
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
            mGalleryBanner.notifyDataSetChanged();   //通知数据改变
        }
    }
}
