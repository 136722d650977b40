/*
 * A list screen on BaseActivity. It holds a list of ExhibitionInfo.Exhibition entries, an adapter
 * and a controller for them, a RecyclerView and a cancel TextView. Its setup and lifecycle
 * overrides, the recycler setup, the click handler and the public initViewData entry point taking
 * an ExhibitionInfo are all declared native. The static initializer runs before any of them.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.lngagovernment.adapter.FindGovernmentAdapter;
import com.midanor.lngagovernment.controller.FindGovernmentController;
import com.j2c.enhance.SoLoad1337414219;

import java.util.List;

public class FindGovernmentActivity extends BaseActivity implements View.OnClickListener {
    private List<ExhibitionInfo.Exhibition> mExhibitionList;
    private FindGovernmentAdapter mFindGovernmentAdapter;
    private FindGovernmentController mFindGovernmentController;
    private RecyclerView mRvFindGovernmentView;
    private TextView mTvCancel;

    static {
        SoLoad1337414219.loadJ2CSo("com.midanor.lngagovernment_alijtca_plus", FindGovernmentActivity.class);
    }

    @Override
    protected native void findView();

    @Override
    protected native int initLayout();

    @Override
    protected native void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected native void initListener();

    private native void initRecyclerView();

    /**
     * Public, so code holding the activity can pass an ExhibitionInfo in after the screen is
     * created.
     */
    public native void initViewData(ExhibitionInfo data);

    @Override
    protected native void onResume();

    @Override
    public native void onClick(View v);

    @Override
    public native void onBackPressed();

}
