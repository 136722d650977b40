/*
 * Shows a news row made of a fixed image and an auto-turning banner whose pages each hold up to
 * two news entries. onBindViewHolder splits the item's data into pairs with getNewsData and gives
 * them to the banner with a factory for NewsBannerItemViewHolder2 pages. It then starts the banner
 * turning every 5000 ms. The last bound banner is kept so the host can pause and resume it through
 * stopTurning and startTurning, and both do nothing until a bind has run. The image resource and
 * the click listener are binder-wide settings read at bind time.
 */
package com.midanor.dtview.component;

import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.view.TransformerType;
import com.midanor.dtuniversalbanner.view.UniversalBanner;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.NewsBannerItemViewHolder2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 新闻热点，横幅轮播
 */

public class NewsBannerViewBinder extends ItemViewBinder<NewsBannerInfo, NewsBannerViewBinder
        .NewsBannerViewHolder> {

    /**
     * Only the most recently bound holder's banner is kept, so earlier banners can't be reached
     * from startTurning or stopTurning.
     */
    private UniversalBanner mUniversalBanner;
    private OnNewsAccessClickListener mOnNewsAccessClickListener;
    /**
     * Drawable shown in the fixed image view. It stays 0 until setImgResId is called.
     */
    @DrawableRes
    private int mImgResId;

    @NonNull
    @Override
    protected NewsBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_news_banner, parent, false);
        return new NewsBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsBannerViewHolder holder,
                                    @NonNull NewsBannerInfo item) {
        holder.mUniversalBanner.setPages(
                new BannerHolderCreator<NewsBannerItemViewHolder2>() {
                    @Override
                    public NewsBannerItemViewHolder2 createHolder() {
                        return new NewsBannerItemViewHolder2();
                    }
                }, getNewsData(item), TransformerType.DEFAULT);
        // The banner's pager is told it can't scroll, so pages move through the automatic turning
        // rather than by swiping.
        holder.mUniversalBanner.getViewPager().setCanScroll(false);
        mUniversalBanner = holder.mUniversalBanner;
        // The check keeps a recycled holder's banner that is already turning from being started
        // again.
        if (!holder.mUniversalBanner.isTurning()) {
            holder.mUniversalBanner.startTurning(5000);
        }

        try {
            // A missing resource raises Resources.NotFoundException, which is caught and printed
            // so the bind still goes on to attach the click listener.
            holder.mIvNews.setImageResource(mImgResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.mIvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNewsAccessClickListener != null) {
                    mOnNewsAccessClickListener.onNewsAccessClick(v);
                }
            }
        });
    }

    /**
     * Unlike the bind, which always uses 5000 ms, here the caller picks the interval. A banner
     * that is already turning keeps its current interval.
     */
    public void startTurning(long milliseconds) {
        if (mUniversalBanner != null && !mUniversalBanner.isTurning()) {
            mUniversalBanner.startTurning(milliseconds);
        }
    }

    public void stopTurning() {
        if (mUniversalBanner != null) {
            mUniversalBanner.stopTurning();
        }
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    /**
     * Finds the fixed image (id top) and the banner, and hides the banner's page indicator points
     * once at construction.
     */
    static class NewsBannerViewHolder extends RecyclerView.ViewHolder {
        private UniversalBanner mUniversalBanner;
        private ImageView mIvNews;

        public NewsBannerViewHolder(View itemView) {
            super(itemView);
            mIvNews = (ImageView) itemView.findViewById(R.id.top);
            mUniversalBanner = (UniversalBanner) itemView.findViewById(R.id.universalBanner);
            mUniversalBanner.setPointViewVisible(false);
        }
    }

    /**
     * Splits the list into consecutive pairs, with a single last entry when the count is odd. For
     * example, 5 entries give size 2 + 1 = 3 and pages [0,1], [2,3], [4], while an empty list
     * gives no pages. A null info or null data returns null, which goes straight to setPages.
     */
    private List<List<NewsBannerInfo.DataBean>> getNewsData(NewsBannerInfo hotNewsInfo) {
        if (hotNewsInfo != null && hotNewsInfo.getData() != null) {
            int size = hotNewsInfo.getData().size() / 2;
            int remainder = hotNewsInfo.getData().size() % 2;
            if (remainder != 0) {
                size += 1;
            }
            List<List<NewsBannerInfo.DataBean>> data = new ArrayList<>(size);
            for (int i = 1; i <= size; i++) {
                // Only the last page can be short, holding remainder (always 1) entries. Every
                // other page copies indices (i-1)*2 and (i-1)*2+1.
                if (i == size && remainder != 0) {
                    List<NewsBannerInfo.DataBean> result = new ArrayList<>(remainder);
                    for (int j = (i - 1) * 2; j < (i - 1) * 2 + remainder; j++) {
                        result.add(hotNewsInfo.getData().get(j));
                    }
                    data.add(i - 1, result);
                } else {
                    List<NewsBannerInfo.DataBean> result = new ArrayList<>(2);
                    for (int j = (i - 1) * 2; j < i * 2; j++) {
                        result.add(hotNewsInfo.getData().get(j));
                    }
                    data.add(i - 1, result);
                }
            }
            return data;
        } else {
            return null;
        }
    }

    public void setOnNewsAccessClickListener(OnNewsAccessClickListener listener) {
        mOnNewsAccessClickListener = listener;
    }

    public interface OnNewsAccessClickListener {
        public void onNewsAccessClick(View view);
    }
}
