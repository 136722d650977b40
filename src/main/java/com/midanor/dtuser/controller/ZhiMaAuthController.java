/*
 * Drives the hosting activity through an identity certification flow against the remote user
 * endpoints. getUserInfo hands the user's info to a ZhiMaAuthActivity host, and if that lookup
 * fails it starts initZmCertify with empty fields instead. initZmCertify and getCertifyUrl each
 * open AliPersonAuthGuideActivity with the returned URL when one is present. synZmCertifyResult
 * and sendCertifyResult report the outcome and, on success, request points of type
 * "complateRealPeople" and move to AuthIdentityActivity. Each request that shows the progress
 * dialog dismisses it in both its success and failure callbacks.
 */
package com.midanor.dtuser.controller;

import android.content.Intent;
import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.AliPersonAuthGuideActivity;
import com.midanor.dtuser.activity.AuthIdentityActivity;
import com.midanor.dtuser.activity.ZhiMaAuthActivity;

public class ZhiMaAuthController extends BaseController{

    public ZhiMaAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getUserInfo() {
        Token token = new Token(SharedPreferencesUtil.getString("access_token", ""));
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo response) {
                // Only a ZhiMaAuthActivity host receives the info; with any other host the success
                // result is dropped.
                if (mBaseActivity instanceof ZhiMaAuthActivity) {
                    ((ZhiMaAuthActivity)mBaseActivity).setUserInfo(response);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                ZhiMaAuth mZhiMaAuth = new ZhiMaAuth("", "", "syzwfw://ZhiMaAuth");
                initZmCertify(mZhiMaAuth);
            }
        }, ""));
    }

    public void getCertifyUrl(ZhiMaAuth mZhiMaAuth) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.getCertifyUrlByUser(mZhiMaAuth, new IRequestCallback<ZhiMaAuthInfo>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthInfo response) {
                dismissDialog();
                // Both a non-null data object and a non-empty URL are required; otherwise the
                // dialog just closes, with no message and no navigation.
                if (response.getData()!=null && !Tools.isEmpty(response.getData().getUrl())) {
                    Intent intent = new Intent(mBaseActivity, AliPersonAuthGuideActivity.class);
                    // The URL goes under the "data" extra key, so the receiving screen has to read
                    // that same key.
                    intent.putExtra("data", response.getData().getUrl());
                    mBaseActivity.startActivity(intent);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                Tools.showToast(message.getErrorDetail());
            }
        });
    }

    public void initZmCertify(ZhiMaAuth mZhiMaAuth) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.initZmCertify(mZhiMaAuth, new IRequestCallback<ZhiMaAuthInfo>() {
            @Override
            public void onFetchSuccess(ZhiMaAuthInfo response) {
                dismissDialog();
                // initBizNo runs before the URL check, so a ZhiMaAuthActivity host gets the
                // response even when it carries no URL.
                if (mBaseActivity instanceof ZhiMaAuthActivity) {
                    ((ZhiMaAuthActivity)mBaseActivity).initBizNo(response);
                }
                if (response.getData()!=null && !Tools.isEmpty(response.getData().getUrl())) {
                    Intent intent = new Intent(mBaseActivity, AliPersonAuthGuideActivity.class);
                    intent.putExtra("data", response.getData().getUrl());
                    mBaseActivity.startActivity(intent);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                Tools.showToast(message.getErrorDetail());
            }
        });
    }

    public void synZmCertifyResult(ZhiMaParam mZhiMaDetail) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.synZmCertifyResult(mZhiMaDetail, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                dismissDialog();
                Tools.showToast("认证成功");
                // Points are requested after the toast and before navigation; addCommonPoint
                // ignores its result, so a failed points request never stops the move to
                // AuthIdentityActivity.
                addCommonPoint("complateRealPeople");
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                Tools.showToast(message.getErrorDetail());
            }
        });
    }

    /**
     * Same success path as synZmCertifyResult; only the repository call differs.
     */
    public void sendCertifyResult(ZhiMaParam zhiMaParam) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.sendCertifyResult(zhiMaParam, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo response) {
                dismissDialog();
                Tools.showToast("认证成功");
                addCommonPoint("complateRealPeople");
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                Tools.showToast(message.getErrorDetail());
            }
        });
    }

    /**
     * 加积分
     */
    private void addCommonPoint(String type) {
        // Uses the same stored token as the other requests; both callbacks are empty, so neither
        // the awarded points nor a failure reach the user.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, type, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo response) {
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }

    /**
     * 显示自定义Toast
     */
    private void showToast(PointInfo response) {
        if (response != null && response.getPointData() != null && !Tools.isEmpty(response.getPointData().getDisplayText())) {
            String text1 = response.getPointData().getDisplayText();
            String text2 = "积分+" + response.getPointData().getPoint();
            CustomToast.makeText(mBaseActivity, text1, text2, Toast.LENGTH_SHORT).show();
        }
    }
}
