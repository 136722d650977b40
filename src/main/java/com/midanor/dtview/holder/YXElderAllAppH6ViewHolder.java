/*
 * Shows a vertical list of services for one data entry. The constructor sets a linear layout
 * manager and a divider once, and initData replaces the adapter with one built from the entry's
 * exhibition services.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.YXElderAllAppH6Adapter;
import com.midanor.dtview.decoration.GeneralDecoration;

public class YXElderAllAppH6ViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRvH4Services;

    public YXElderAllAppH6ViewHolder(Context context, View itemView) {
        super(itemView);
        mRvH4Services = (RecyclerView) itemView.findViewById(R.id.rv_services);
        mRvH4Services.setLayoutManager(new LinearLayoutManager(context));
        // GeneralDecoration gets left and right padding of 15 and the color #f7f7f7. Adding it in
        // the constructor keeps it from being added again on each bind.
        mRvH4Services.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(15).paddingRight(15).color("#f7f7f7").build());
    }

    public void initData(ServiceInfo.DataBean data, Context context) {
        YXElderAllAppH6Adapter yxElderAllAppH6Adapter = new YXElderAllAppH6Adapter(data.getExhibitionService(), context);
        mRvH4Services.setAdapter(yxElderAllAppH6Adapter);
    }
}
