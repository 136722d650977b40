/*
 * Binds a ServiceInfo.DataBean into the elder-style H4Plus arc layout. The divider flag is used
 * only when a holder is created. On each bind, the title image, a more flag computed from the item
 * and the title visibility go to setExtraData before initData fills the holder with the item and
 * context. The header click listener is attached only when one has been set.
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
import com.midanor.dtview.holder.YXElderBaseExhibitionViewHolder;
import com.midanor.dtview.holder.YXElderExhibitionH4PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 专题，弧形plus样式展示
 */

public class YXElderExhibitionH4PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean,
        YXElderExhibitionH4PlusViewHolder> {

    //划分分割线
    private boolean mIsShowDecoration;
    private Context mContext;
    //标签打开所有，所有应用一至
    private boolean mIsShowMore;
    //标题图标
    @DrawableRes
    private int mImgResId;
    //控制首页，是否展示标题
    private boolean mIsShowTitle = true;

    private YXElderBaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected YXElderExhibitionH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                   @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.elder_dtview_exhibition_item_h4_plus, parent, false);
        mContext = view.getContext();
        // The divider flag is fixed per holder at creation, so setShowDecoration must be called
        // before the list creates its rows.
        return new YXElderExhibitionH4PlusViewHolder(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull YXElderExhibitionH4PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // The more flag is true only for three or more exhibition services. For example, 3
        // services give true and 2 give false. mIsShowTitle defaults to true unless setShowTitle
        // turns it off.
        holder.setExtraData(mImgResId, (item.getExhibitionService().size() > 2), mIsShowTitle);
        holder.initData(item, mContext);
        // A null listener is not passed down, so a recycled holder keeps any header listener it
        // already had.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }


    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setOnExhibitionHeaderClickListener(YXElderBaseExhibitionViewHolder
                                                           .onExhibitionHeaderClickListener
                                                           onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    /**
     * The resource id is passed to setExtraData on each bind. It stays 0 until this is called.
     */
    public void setImgResId(@DrawableRes int imgRes) {
        mImgResId = imgRes;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }
}
