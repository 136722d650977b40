/*
 * Binds ServiceInfo.DataBean items to ExhibitionH3ViewHolder rows inflated from the H3 exhibition
 * layout. The binder holds an image resource id, a show-more flag, a show-title flag defaulting to
 * true, and a header click listener. Every bind passes the three options through setExtraData,
 * then lets initData render the item with the Context captured in onCreateViewHolder, then
 * attaches the listener if it was set.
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
import com.midanor.dtview.holder.ExhibitionH3ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 展示H3样式图标的ViewBinder
 */
public class ExhibitionH3ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH3ViewHolder> {

    private Context mContext;
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle = true;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected ExhibitionH3ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h3, parent, false);
        mContext = root.getContext();
        return new ExhibitionH3ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH3ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Options go to the holder before initData reads them; a setter change takes effect only
        // on a row's next bind.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // A null listener is never passed on, so a holder keeps whatever listener an earlier bind
        // gave it.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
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
