/*
 * Opens a mini app named by the "appid" query parameter of a VIEW intent. initView shows a loading
 * dialog, then openAppWithId fetches the app's info for the stored city and checks the app's level
 * against the user's type and auth level saved in preferences. The result is a toast and finish,
 * an AuthorityAlterDialog whose buttons lead to onOkClick or onCancelClick, or opening the app's
 * URL and finishing.
 */
package com.midanor.lngagovernment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.lngagovernment.R;

public class MiniAppActivity extends BaseActivity implements AuthorityAlterDialog.OnOkClickListener,
        AuthorityAlterDialog.OnCancelClickListener {

    private String id;
    private AuthorityAlterDialog mAuthorityAlterDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_mini_app;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        showDialog();
        getIntentData();
        // A missing id, from a non-VIEW action, a null URI or no parameter, closes the screen at
        // once.
        if (!Tools.isEmpty(id)) {
            openAppWithId(id);
        } else {
            dismissDialog();
            finish();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) return;
        String action = intent.getAction();
        // Any other action leaves id null.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                id = uri.getQueryParameter("appid");
            }
        }
    }

    @Override
    protected void initListener() {

    }

    private void openAppWithId(String id) {
        // City code comes from preferences, with a fixed default when none is saved.
        String city = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(id, "2", city, new IRequestCallback<AppInfo>() {
            @Override
            public void onFetchSuccess(AppInfo object) {
                dismissDialog();
                // Null or empty data only dismisses the loading dialog and the screen stays open;
                // only the first entry is used.
                if (object != null && object.getData() != null && object.getData().size() > 0) {
                    AppInfo.DataBean dataBean = object.getData().get(0);
                    int authLevel = dataBean.getLevel();
                    String userAuthLevel = SharedPreferencesUtil.getString("auth_level", "");
                    int userType = SharedPreferencesUtil.getInt("user_type", GlobalConstant.PERSON);
                    // user_type 2 is a legal-person account
                    if (userType == GlobalConstant.LEGAL_PERSON && authLevel != 5 && authLevel != 1) {
                        Tools.showToast("此应用不支持法人用户");
                        finish();
                        return;
                    }
                    // Level 5 is reserved for legal persons: a personal user passes the check
                    // above but stops here.
                    if (authLevel == 5 && userType != GlobalConstant.LEGAL_PERSON) {
                        Tools.showToast("此应用不支持个人用户");
                        finish();
                        return;
                    }
                    // Level 3 rejects auth level "1", level 4 rejects "1" and "2", so a user at
                    // "2" opens a level 3 app directly but sees the dialog for level 4.
                    if (authLevel == 3 && "1".equals(userAuthLevel)) {
                        AuthorityAlterDialog dialog = new AuthorityAlterDialog(MiniAppActivity.this, userAuthLevel);
                        dialog.show();
                        // Kept in the field so the click callbacks can dismiss it.
                        mAuthorityAlterDialog = dialog;
                        dialog.setOnOkClickListener(MiniAppActivity.this);
                        dialog.setOnCancelClickListener(MiniAppActivity.this);
                    } else if (authLevel == 4 && ("1".equals(userAuthLevel) || "2".equals(userAuthLevel))) {
                        AuthorityAlterDialog dialog = new AuthorityAlterDialog(MiniAppActivity.this, userAuthLevel);
                        dialog.show();
                        mAuthorityAlterDialog = dialog;
                        dialog.setOnOkClickListener(MiniAppActivity.this);
                        dialog.setOnCancelClickListener(MiniAppActivity.this);
                    } else {
                        // The title goes through a static field set before openUrl, which receives
                        // the remaining app attributes.
                        OpenUrlUtil.mTitle = dataBean.getServiceName();
                        OpenUrlUtil.openUrl(MiniAppActivity.this, dataBean.getUrl(), null, dataBean.getLevel(), dataBean.getType(), dataBean.getStatus(), dataBean.getOperateCode());
                        finish();
                    }

                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure only the loading dialog goes; the screen stays open.
                dismissDialog();
            }
        });
    }

    @Override
    public void onOkClick(View v) {
        // OK sends the user to the identity authentication screen before closing.
        Routers.open(MiniAppActivity.this, "router://AuthIdentityActivity");
        mAuthorityAlterDialog.dismiss();
        finish();
    }

    @Override
    public void onCancelClick(View v) {
        mAuthorityAlterDialog.dismiss();
        finish();
    }
}
