/*
 * Binds ServiceInfo.DataBean items to ExhibitionH2PlusViewHolder rows inflated from the H2-plus
 * exhibition layout. A decoration flag is fixed into each holder when it is created. The image
 * resource id, show-more flag and show-title flag (true by default) are sent to the holder through
 * setExtraData on every bind, before initData renders the item with the Context kept from
 * onCreateViewHolder. A header click listener, if set, is attached afterwards.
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
import com.midanor.dtview.holder.ExhibitionH2PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 展示H2+的ViewBinder
 */
public class ExhibitionH2PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
        ExhibitionH2PlusViewHolder> {

    private Context mContext;
    private int mImgResId;
    private boolean mIsShowDecoration;
    private boolean mIsShowMore;
    private boolean mIsShowTitle = true;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected ExhibitionH2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h2_plus, parent, false);
        mContext = root.getContext();
        // The decoration flag is read at creation, not at bind, so setShowDecoration affects only
        // holders created after it is called; call it before the adapter starts creating rows.
        return new ExhibitionH2PlusViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH2PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Must come before initData so the holder renders with the binder's current options;
        // changes made through the setters show on a row's next bind.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // Only a non-null listener is handed over, so a recycled holder keeps a listener from an
        // earlier bind.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setShowDecoration(boolean mIsShowDecoration) {
        this.mIsShowDecoration = mIsShowDecoration;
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
