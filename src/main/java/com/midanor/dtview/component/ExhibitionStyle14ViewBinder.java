/*
 * Binds ServiceInfo.DataBean items to ExhibitionStyle14ViewHolder rows inflated from the h2_plus
 * layout. The decoration setting is taken once per holder at creation. The image, more and title
 * options, the item and the header click listener are applied on each bind. Setter calls therefore
 * only affect rows created or rebound afterwards.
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
import com.midanor.dtview.holder.ExhibitionStyle14ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionStyle14ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionStyle14ViewHolder> {
    private Context mContext;
    private boolean mIsShowDecoration;
    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    @DrawableRes
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * On by default, while more starts false and the image id starts at 0.
     */
    private boolean mIsShowTitle = true;

    @NonNull
    @Override
    protected ExhibitionStyle14ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dtview_exhibition_item_h2_plus, parent, false);
        // Replaced on every create and read by every bind.
        mContext = root.getContext();
        return new ExhibitionStyle14ViewHolder(root, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionStyle14ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Options are set first so initData already sees them.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);

        holder.initData(item, mContext);

        // A null listener is not forwarded, so a reused holder keeps its earlier one.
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
