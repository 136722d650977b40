/*
 * Binds ServiceInfo.DataBean items to ExhibitionWithOldViewHolder rows inflated from the with_old
 * layout. Creation uses only the inflated row. Each bind applies the stored image, more and title
 * options, then the item with the shared context, then the header click listener. Setter changes
 * therefore show only once a row is rebound.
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
import com.midanor.dtview.holder.ExhibitionWithOldViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionWithOldViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionWithOldViewHolder> {

    private Context mContext;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * True until setShowTitle(false); more defaults to false and the image id to 0.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionWithOldViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.dtview_exhibition_item_with_old, parent, false);
        // Replaced by each new row's context and shared across all binds.
        mContext = root.getContext();
        return new ExhibitionWithOldViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionWithOldViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Runs before initData so the item is filled in with these options.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);

        holder.initData(item, mContext);

        // Null is skipped, so a recycled holder is never cleared of a listener it already has.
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
