/*
 * Shows the about-us screen: the base activity's setup hooks set the title, fill a version label
 * and wire a privacy-policy link that opens its URL through OpenUrlUtil. The version label joins
 * the installed version name with a build suffix chosen from a build-type string. An
 * UpdateController is built with this activity, and updateApp turns a VersionInfo into a launch of
 * UpdateAppActivity.
 */
package com.midanor.lngagovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.UpdateController;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Router("AboutUsActivity")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, CommonSettingViewHolder.onSettingClickListener {
    private RecyclerView mRvAboutUsView;
    private MultiTypeAdapter mMultiTypeAdapter;

    private TextView mTvVersionCode;
    private Items mItems;

    private UpdateController mUpdateController;
    private TextView mTvPrivacyContent;

    @Override
    protected void findView() {
        mTvVersionCode = (TextView) findViewById(R.id.tv_app_version);
        mTvPrivacyContent = findViewById(R.id.tv_privacy_content);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("关于我们");

        // The build type picks the suffix: "proHttps" gives a label ending in 02, and any other
        // value gives one ending in 01, after the version name from Tools.getVersionName.
        String buildType = "proHttps";
        if ("proHttps".equals(buildType)) {
            String versionCode = String.format("版本号 %s (%s02)", Tools.getVersionName(this), "20240301");
            mTvVersionCode.setText(versionCode);
        } else {
            String versionCode = String.format("版本号 %s (%s01)", Tools.getVersionName(this), "20240301");
            mTvVersionCode.setText(versionCode);
        }
        // The items list is created before the recycler setup methods that would use it.
        mItems = new Items();
        initRecyclerView();
        initRecyclerViewData();

        mUpdateController = new UpdateController(this);
    }

    @Override
    protected void initListener() {
        mTvPrivacyContent.setOnClickListener(this);
    }

    private void initSystemSettingData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
    }


    private void initRecyclerViewData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_content: {
                // mTitle is a static field, so this title stays set for later openUrl calls that
                // don't set their own.
                OpenUrlUtil.mTitle = "隐私政策";
                OpenUrlUtil.openUrl(this, GlobalConstant.PRIVACY_AGREEMENT_URL, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSettingClick(View view) {
    }

    public void updateApp(VersionInfo versionInfo) {
        // A null result means there is nothing to install, so no update screen starts.
        if (versionInfo == null)
            return;
        // UpdateAppActivity receives the download URL and the version as the "url" and "version"
        // string extras.
        Intent it = new Intent(AboutUsActivity.this, UpdateAppActivity.class);
        it.putExtra("url", versionInfo.getData().getDownloadUrl());
        it.putExtra("version", versionInfo.getData().getVersion());
        startActivity(it);
    }

}
