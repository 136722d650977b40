/*
 * Shows the list inside a ServiceInfo as a two-column grid in a nested RecyclerView. The item
 * click listener must be stored with setOnItemClickListener before initData, because initData
 * copies it into a newly built adapter on every call.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.YXElderExhibitionGroupItemAdapter;

public class YXElderExhibitionGroupViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRvH4Services;
    private YXElderExhibitionGroupItemAdapter mAdapter;
    private YXElderExhibitionGroupItemAdapter.OnItemClickListener mOnItemClickListener;

    public YXElderExhibitionGroupViewHolder(View itemView) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
    }

    /**
     * Builds a new adapter and layout manager on each bind and swaps them into the same
     * RecyclerView. A listener set after this call does not reach the current adapter.
     */
    public void initData(@NonNull final ServiceInfo info, final Context context, String className,
                         int targetPageType) {
        mAdapter = new YXElderExhibitionGroupItemAdapter(info.getData(), context, className, targetPageType);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRvH4Services.setLayoutManager(gridLayoutManager);
        mRvH4Services.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(final YXElderExhibitionGroupItemAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
