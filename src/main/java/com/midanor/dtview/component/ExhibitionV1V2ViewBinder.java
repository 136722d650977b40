/*
 * Binds ServiceInfo.DataBean items to ExhibitionV1V2ViewHolder rows inflated from the v1v2 layout.
 * The setters store image, more, title and listener options. None of them is used at creation.
 * Each bind passes them, the item and the shared context to the holder, so changes apply from the
 * next bind.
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
import com.midanor.dtview.holder.ExhibitionV1V2ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionV1V2ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionV1V2ViewHolder> {

    private Context mContext;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * Title is on by default; more is off and the image id is 0 until set.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionV1V2ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dtview_exhibition_item_v1v2, parent, false);
        // Each new row replaces this context for all later binds.
        mContext = root.getContext();
        return new ExhibitionV1V2ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionV1V2ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Set before initData so the item is applied with the current options.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);

        // Skipped when null, so a recycled holder keeps a previously set listener.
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
