/*
 * Binds ServiceInfo.DataBean items to ExhibitionH4PlusViewHolder3 rows inflated from the h4_plus
 * layout. The setters only store values. The decoration flag is consumed when a holder is built.
 * The image, more and title options and the header listener are pushed into the holder on every
 * bind, so changes to them show from the next bind.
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
import com.midanor.dtview.holder.ExhibitionH4PlusViewHolder3;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH4PlusViewBinder3 extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH4PlusViewHolder3> {

    private Context mContext;
    private boolean mIsShowDecoration;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * True by default; mIsShowMore starts false and mImgResId starts at 0.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionH4PlusViewHolder3 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h4_plus, parent, false);
        // Shared by all binds; replaced by the context of each newly inflated row.
        mContext = root.getContext();
        // Existing holders keep the decoration value they were built with.
        return new ExhibitionH4PlusViewHolder3(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH4PlusViewHolder3 holder, @NonNull ServiceInfo.DataBean item) {
        // Called ahead of initData so the item is applied with these options already in the
        // holder.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // Only a non-null listener is passed on; setting null does not remove one a reused holder
        // already has.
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
