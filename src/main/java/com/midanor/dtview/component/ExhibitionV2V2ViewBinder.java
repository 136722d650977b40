/*
 * Binds ServiceInfo.DataBean items to ExhibitionV2V2ViewHolder rows inflated from the v2v2 layout.
 * Holders are built from the row alone. On each bind the stored image, more and title options go
 * to the holder first, then the item with the shared context, then the header listener if one is
 * set.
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
import com.midanor.dtview.holder.ExhibitionV2V2ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionV2V2ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionV2V2ViewHolder> {

    private Context mContext;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * Starts true; mIsShowMore starts false and mImgResId starts at 0.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionV2V2ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent gives layout params only; the RecyclerView adds the row to itself.
        View root = inflater.inflate(R.layout.dtview_exhibition_item_v2v2, parent, false);
        // Overwritten on every create; every bind reads the latest value.
        mContext = root.getContext();
        return new ExhibitionV2V2ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionV2V2ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Ordered before initData so the item sees these options.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);

        // No call is made for a null listener, so one set earlier on a reused holder stays.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener listener) {
        mOnExhibitionHeaderClickListener = listener;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }
}
