/*
 * Runs backend calls on behalf of a BaseActivity held as mBaseActivity. addSharePoint records a
 * read or share point through the business data repository using the stored access token.
 * getSDKCode fetches an SDK code through Retrofit and returns the result to the host when it is a
 * BridgeActivity, handing it either the code or a verifyFail call. Every outcome of getSDKCode
 * dismisses the dialog first.
 */
package com.midanor.dthybrid.controller;

import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dthybrid.BridgeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @info bridge控制器
 */

public class BridgeController extends BaseController {
    public BridgeController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 增加阅读或分享积分
     */
    public void addSharePoint(String pointType, String pointSource) {
        // When no token is stored, this is an empty string and the request is still sent.
        String accessToken =  SharedPreferencesUtil.getString("access_token", "");
        // Note the order: pointSource goes before pointType, the reverse of this method's
        // parameters. Both callbacks are empty, so the caller learns nothing of the outcome.
        DataRepository.sRemoteBusinessDataRepository.addReadOrSharePoint(accessToken, pointSource, pointType, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo data) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * 分享加积分,toast显示
     *
     * @param data PointInfo
     */
    private void showCustomToast(PointInfo data) {
        // Nothing is shown when the response, its point data or its display text is missing.
        // Otherwise the title is the display text and the subtitle is built from the point, e.g.
        // point 5 gives "积分+5".
        if (data == null || data.getPointData() == null
                || Tools.isEmpty(data.getPointData().getDisplayText())) {
            return;
        }
        String title = data.getPointData().getDisplayText();
        String subTitle = "积分+" + data.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, title, subTitle, Toast.LENGTH_SHORT).show();
    }

    public void getSDKCode(){
        // enqueue runs the request asynchronously, so getSDKCode returns at once and the result
        // arrives later in one of the callbacks below.
        Call<SDKCodeInfo> sdkCodeInfoCall = RetrofitUtil.getSDKCodeService().getSDKCode();
        sdkCodeInfoCall.enqueue(new Callback<SDKCodeInfo>() {
            @Override
            public void onResponse(Call<SDKCodeInfo> call, Response<SDKCodeInfo> response) {
                // A non-null body dismisses the dialog and passes the code on; a null body
                // dismisses the dialog and reports failure.
                if(response.body() != null){
                    dismissDialog();
                    // Only a BridgeActivity host receives the code; any other host just has its
                    // dialog dismissed.
                    if (mBaseActivity instanceof BridgeActivity) {
                        ((BridgeActivity) mBaseActivity).getSDKCode(response.body());
                    }
                } else {
                    dismissDialog();
                    if (mBaseActivity instanceof BridgeActivity) {
                        ((BridgeActivity) mBaseActivity).verifyFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<SDKCodeInfo> call, Throwable t) {
                // A network error or exception is treated like an empty body: the dialog is
                // dismissed and verifyFail is called.
                dismissDialog();
                if (mBaseActivity instanceof BridgeActivity) {
                    ((BridgeActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }
}
