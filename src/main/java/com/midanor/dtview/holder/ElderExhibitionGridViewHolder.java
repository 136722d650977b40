/*
 * Shows an exhibition section as a three-column grid of its services. When the service list is
 * null or empty, both header and grid are hidden and nothing else is bound. Otherwise both are
 * shown, the base header binding runs, and a new ElderExhibitionGridAdapter with a three-span
 * GridLayoutManager is attached.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ElderExhibitionGridAdapter;

public class ElderExhibitionGridViewHolder extends ElderBaseExhibitionViewHolder {

    private RecyclerView mRvServices;
    private ElderExhibitionGridAdapter mAdapter;

    public ElderExhibitionGridViewHolder(View itemView) {
        super(itemView);
        mRvServices = (RecyclerView) itemView.findViewById(R.id.rv_services);
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mRvServices.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset here because a recycled holder may have been hidden by an earlier
        // empty section. The base initData runs afterwards, so a false mIsShowTitle can still hide
        // the title.
        mRlTitle.setVisibility(View.VISIBLE);
        mRvServices.setVisibility(View.VISIBLE);
        super.initData(dataBean, context);
        // A new adapter and layout manager are built on every bind rather than reused.
        mAdapter = new ElderExhibitionGridAdapter(dataBean.getExhibitionService(), context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRvServices.setLayoutManager(layoutManager);
        mRvServices.setAdapter(mAdapter);
    }
}
