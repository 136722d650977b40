/*
 * Binds ServiceInfo.DataBean items to ExhibitionH4PlusViewHolder rows inflated from the h4_plus
 * layout in a MultiType list. The setters store options. onCreateViewHolder hands the decoration
 * flag to each new holder. onBindViewHolder passes the image, more and title options, the item and
 * the header click listener on every bind.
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
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH4PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH4PlusViewHolder> {

    private Context mContext;
    private boolean mIsShowDecoration;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * Titles show unless setShowTitle(false) is called; more is off and the image id is 0 until
     * set.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus, parent, false);
        // Kept for initData; each create overwrites it with the context of the newest row.
        mContext = root.getContext();
        // The decoration flag is fixed per holder here, so setShowDecoration only affects rows
        // created afterwards.
        return new ExhibitionH4PlusViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH4PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Options go in before initData so they are already set when the item is applied.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // A null listener is skipped rather than cleared, so a recycled holder keeps any listener
        // it was given earlier.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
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
