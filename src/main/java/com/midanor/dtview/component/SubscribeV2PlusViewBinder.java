/*
 * Binds a subscription menu block in the H2Plus layout, with icon plus text entries.
 * onCreateViewHolder inflates the layout, keeps the context and passes the divider flag to the new
 * holder. Each bind hands the item and that context to initData and attaches the header click
 * listener if one is set. The divider flag is read only when holders are created, while the
 * listener is read on every bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 专题菜单栏，H2Plus。样式：icon+文字，icon+文字
 */

public class SubscribeV2PlusViewBinder extends ItemViewBinder<SubscribeExhibitionInfo,
        SubscribeV2PlusViewHolder> {

    //划分分割线
    private boolean mIsShowDecoration;
    private Context mContext;
    private SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    @NonNull
    @Override
    protected SubscribeV2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_subscribe_item_h2_plus, parent, false);
        mContext = view.getContext();
        // The divider flag is fixed per holder at creation. Calling setShowDecoration later
        // doesn't change holders that already exist and get recycled.
        return new SubscribeV2PlusViewHolder(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull SubscribeV2PlusViewHolder holder,
                                    @NonNull SubscribeExhibitionInfo item) {
        holder.initData(item, mContext);
        // A null listener is never passed, so a holder keeps any header listener from an earlier
        // bind.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeV2PlusViewHolder
                                                           .OnExhibitionHeaderClickListener
                                                           listener) {
        mOnExhibitionHeaderClickListener = listener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }
}
