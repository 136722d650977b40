/*
 * Logs in either a personal user or a legal person with the same UserLogin body; when login
 * returns data, it saves the session and opens the main screen. The type passed to login chooses
 * the repository call and is kept in mType until loginSuccess writes it as user_type, so the
 * stored type is the one from the latest call. Any other type sends no request. Point awards
 * follow a successful login and their outcomes are not shown.
 */
package com.midanor.dtuser.controller;

import android.widget.Toast;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.utils.UserUtil;

public class ConnectedSuccessController extends BaseController {

    /**
     * Login type from the most recent login call, read later by loginSuccess when the response
     * arrives.
     */
    private int mType;

    public ConnectedSuccessController(BaseActivity activity) {
        super(activity);
    }


    public void login(UserLogin userLogin, int type) {
        mType = type;
        switch (type) {
            // personal user
            case GlobalConstant.PERSON:
                // Personal login also starts the authentication channel lookup with the new token,
                // before the session is saved.
                DataRepository.sRemoteUserDataRepository.login(userLogin, new IRequestCallback<LoginInfo>() {
                    @Override
                    public void onFetchSuccess(LoginInfo bean) {
                        if (bean != null && bean.getData() != null) {
                            UserUtil.getAuthenticationChannel(bean.getData().getToken());
                        }
                        loginSuccess(bean);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        Tools.showToast(error.getErrorDetail());
                    }
                });
                break;
            // legal person
            case GlobalConstant.LEGAL_PERSON:
                // Legal-person login closes the progress dialog on both outcomes and skips the
                // channel lookup.
                DataRepository.sRemoteUserDataRepository.legalPersonLogin(userLogin, new IRequestCallback<LoginInfo>() {
                    @Override
                    public void onFetchSuccess(LoginInfo bean) {
                        dismissDialog();
                        loginSuccess(bean);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        dismissDialog();
                        Tools.showToast(error.getErrorDetail());
                    }
                });
                break;
            // Unknown types do nothing: no request and no message.
            default:
                break;
        }
    }

    private void loginSuccess(LoginInfo info) {
        // A null response or null data returns without a toast or navigation.
        if (info == null || info.getData() == null) {
            return;
        }
        // user_type comes from mType, so a legal-person login stores GlobalConstant.LEGAL_PERSON.
        SharedPreferencesUtil.putString("access_token", info.getData().getToken())
                .putString("user_id", info.getData().getUserid())
                .putInt("user_type", mType)
                .putString("phone", info.getData().getOriginalPhone())
                .putString("refresh_token", info.getData().getRefreshToken())
                .putString("auth_level", info.getData().getAuthlevel())
                .apply();
        App.sInstance.setDatabase();
        Tools.startDtStatistic(info);
        // The success toast and the point awards are issued before navigating to the main screen
        // through the router.
        Tools.showToast("登录成功");
        addLoginPoint(info.getData().getToken());
        addCommonPoint(info.getData().getToken(), "completeRealName");
        Routers.open(mBaseActivity, "router://MainActivity");
    }

    private void addLoginPoint(String accessToken) {
        DataRepository.sRemoteBusinessDataRepository.addLoginPoint(accessToken, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    private void addCommonPoint(String accessToken, String typeCode) {
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(accessToken, typeCode, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });
    }

    /**
     * Builds a points toast from the display text and "积分+" plus the point value. Returns when the
     * point data or its display text is missing.
     */
    private void showToast(PointInfo data) {
        if (data == null || data.getPointData() == null || Tools.isEmpty(data.getPointData().getDisplayText())) {
            return;
        }
        String content = data.getPointData().getDisplayText();
        String score = "积分+" + data.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, content, score, Toast.LENGTH_SHORT).show();
    }

}
