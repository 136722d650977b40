/*
 * Shows the services of one exhibition in a list. The launching intent carries the exhibition as
 * JSON under serviceDataBean. initView parses it with Gson into ServiceInfo.DataBean, uses its
 * exhibition name as the screen title and feeds its service list to
 * YXElderExhibitionDetailAdapter.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.adapter.YXElderExhibitionDetailAdapter;
import com.google.gson.Gson;

public class YXExhibitionDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRvMineView;

    private YXElderExhibitionDetailAdapter mAdapter;

    @Override
    protected void findView() {
        mRvMineView = (RecyclerView) findViewById(R.id.rv_services);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The extra must hold JSON for a ServiceInfo.DataBean, with field names Gson can map onto
        // that class.
        String serviceDataBeanStr = getIntent().getStringExtra("serviceDataBean");
        Gson gson = new Gson();
        ServiceInfo.DataBean serviceDataBean = gson.fromJson(serviceDataBeanStr, ServiceInfo.DataBean.class);


        initDefaultTitle(serviceDataBean.getExhibitionName());
        // Title and rows both come from the parsed bean, so parsing has to succeed before any view
        // is set up.
        mAdapter =  new YXElderExhibitionDetailAdapter(serviceDataBean.getExhibitionService(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvMineView.setLayoutManager(layoutManager);
        // Dividers inset 15 on both sides, in #f7f7f7.
        mRvMineView.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(15).paddingRight(15).color("#f7f7f7").build());
        mRvMineView.setAdapter(mAdapter);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_exhibition_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
