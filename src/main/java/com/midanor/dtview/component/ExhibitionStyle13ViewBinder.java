/*
 * Binds ServiceInfo.DataBean items to ExhibitionStyle13ViewHolder rows inflated from the h2_plus
 * layout. onCreateViewHolder builds each holder with the current decoration flag. onBindViewHolder
 * then sets the image, more and title options, fills in the item with the stored context and
 * attaches the header click listener. Options changed through the setters reach rows only when
 * they are next bound.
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
import com.midanor.dtview.holder.ExhibitionStyle13ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionStyle13ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionStyle13ViewHolder> {
    private Context mContext;
    private boolean mIsShowDecoration;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * Defaults to showing titles; more is off and the image id is 0 until a setter runs.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionStyle13ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h2_plus, parent, false);
        // Every create overwrites this, so all binds use the latest row's context.
        mContext = root.getContext();
        // The decoration flag is read only at creation, not on rebind.
        return new ExhibitionStyle13ViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionStyle13ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Must come before initData so the item is applied with the current options.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // Null is skipped, so a recycled holder keeps whatever listener was attached before.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener listener) {
        mOnExhibitionHeaderClickListener = listener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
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
