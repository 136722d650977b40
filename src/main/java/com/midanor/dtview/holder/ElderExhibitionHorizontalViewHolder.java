/*
 * Shows an exhibition section as a list of its services, using a LinearLayoutManager with its
 * default vertical orientation. The binding path matches the grid holder. An empty or null list
 * hides the header and list and stops. Otherwise both are shown, the base header binding runs, and
 * a new ElderExhibitionHorizontalAdapter is attached.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.ElderExhibitionHorizontalAdapter;
import com.midanor.dtview.decoration.GeneralDecoration;

public class ElderExhibitionHorizontalViewHolder extends ElderBaseExhibitionViewHolder {

    private RecyclerView mRvServices;
    private ElderExhibitionHorizontalAdapter mAdapter;

    public ElderExhibitionHorizontalViewHolder(View itemView) {
        super(itemView);
        mRvServices = (RecyclerView) itemView.findViewById(R.id.rv_services);
        // The divider is added once in the constructor rather than on each bind, since every
        // addItemDecoration call adds another decoration to the RecyclerView.
        GeneralDecoration itemDecoration = new GeneralDecoration.Builder().paddingLeft(12).color("#ededed").build();
        mRvServices.addItemDecoration(itemDecoration);
    }

    @Override
    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        if (dataBean.getExhibitionService() == null || dataBean.getExhibitionService().isEmpty()) {
            mRlTitle.setVisibility(View.GONE);
            mRvServices.setVisibility(View.GONE);
            return;
        }
        // Shown explicitly so that a holder hidden by an earlier empty section becomes visible
        // again. The base initData runs afterwards and may still hide the title when mIsShowTitle
        // is false.
        mRlTitle.setVisibility(View.VISIBLE);
        mRvServices.setVisibility(View.VISIBLE);
        super.initData(dataBean, context);
        mAdapter = new ElderExhibitionHorizontalAdapter(dataBean.getExhibitionService(), context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvServices.setLayoutManager(layoutManager);
        mRvServices.setAdapter(mAdapter);
    }
}
