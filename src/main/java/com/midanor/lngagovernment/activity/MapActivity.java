/*
 * Starts the AMap route planning screen with empty navigation parameters and finishes straight
 * away, so leaving navigation does not return to this activity.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.lngagovernment.R;

/**
 * 导航
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        AmapNaviPage.getInstance().showRouteActivity(this, new AmapNaviParams(null), null);
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_map;
    }
}
