/*
 * Binds a ServiceInfo.DataBean row through HighFrequencyServiceViewHolder, using display options
 * set on the binder beforehand. The decoration flag is read only when a holder is created. The
 * image resource, the show-more and show-title flags and the header click listener are applied to
 * the holder on every bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseExhibitionViewHolder;
import com.midanor.dtview.holder.HighFrequencyServiceViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HighFrequencyServiceViewBinder extends ItemViewBinder<ServiceInfo.DataBean, HighFrequencyServiceViewHolder> {

    private Context mContext;
    private boolean mIsShowDecoration;
    private @DrawableRes int mImgResId;
    /**
     * Titles show unless setShowTitle(false) is called. The other flags default to false, and the
     * image resource defaults to 0.
     */
    private boolean mIsShowTitle = true;
    private boolean mIsShowMore;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected HighFrequencyServiceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus, parent, false);
        mContext = itemView.getContext();
        // mIsShowDecoration is read only here. setShowDecoration therefore affects holders created
        // after the call, not holders already built.
        return new HighFrequencyServiceViewHolder(itemView, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull HighFrequencyServiceViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // The options are handed over before initData fills the holder from the item.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);

        // The listener is passed on only when one has been set.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        this.mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        this.mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        this.mIsShowTitle = showTitle;
    }
}
