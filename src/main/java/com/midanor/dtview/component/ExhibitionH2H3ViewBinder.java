/*
 * Binds ServiceInfo.DataBean items to ExhibitionH2H3ViewHolder rows inflated from the H2/H3
 * exhibition layout. The binder stores an image resource id, a show-more flag, a show-title flag
 * (true by default) and a header click listener. Each bind first hands the three display options
 * to the holder with setExtraData, then calls initData with the item and the Context kept from
 * onCreateViewHolder, then attaches the listener if one is set.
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
import com.midanor.dtview.holder.ExhibitionH2H3ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 展示H2和H3的ViewBinder
 */
public class ExhibitionH2H3ViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
        ExhibitionH2H3ViewHolder> {

    private Context mContext;
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle = true;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected ExhibitionH2H3ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h2h3, parent, false);
        mContext = root.getContext();
        return new ExhibitionH2H3ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH2H3ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Called before initData on every bind, so a setter change reaches a row on its next bind,
        // while rows already bound keep their old options.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);
        // A null listener is skipped, so a holder keeps one given on an earlier bind.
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
