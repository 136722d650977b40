/*
 * Shows the theme list in a two-column grid. The adapter is created once over mData, and each
 * onResume asks ThemeController for the list again. initData then replaces the contents of that
 * same list and hands it back to the adapter.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.AppThemeInfo;
import com.midanor.dtdataengine.resp.AppThemeResp;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.adapter.ThemeAdapter;
import com.midanor.lngagovernment.controller.ThemeController;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingActivity extends BaseActivity {

    private RecyclerView mRvThemes;

    private List<AppThemeInfo> mData = new ArrayList<>();

    private ThemeAdapter mThemeAdapter;
    private ThemeController mThemeController;

    @Override
    protected void findView() {
        initDefaultTitle();
        mRvThemes = (RecyclerView) findViewById(R.id.rv_themes);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("主题装扮");
        mThemeController = new ThemeController(this);
        initRv();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_theme_setting;
    }

    /**
     * Clears before adding so a repeated fetch does not duplicate entries. A null response or null
     * data leaves the grid empty.
     */
    public void initData(AppThemeResp appThemeResp) {
        mData.clear();
        if (appThemeResp != null && appThemeResp.getData() != null) {
            mData.addAll(appThemeResp.getData());
        }
        mThemeAdapter.setData(mData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mThemeController != null) {
            // Refetches on every resume, not only when the activity is first created.
            mThemeController.getThemeList();
        }
    }

    private void initRv() {
        // mData is shared with the adapter from construction, and the grid uses two columns per
        // row.
        mThemeAdapter = new ThemeAdapter(mData, this, mRvThemes);
        mRvThemes.setLayoutManager(new GridLayoutManager(this, 2));
        mRvThemes.setAdapter(mThemeAdapter);
    }
}
