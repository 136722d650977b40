/*
 * Supports face-recognition login in two steps: it fetches an SDK code directly through a Retrofit
 * service, then submits an identity body for face checking through the user repository. Both steps
 * report back only to a FaceLoginActivity host, through setSDKCode, verifySuccess or verifyFail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dtuser.activity.FaceLoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :人脸识别登录Controller
 */

public class FaceLoginController extends BaseController {

    public FaceLoginController(BaseActivity activity) {
        super(activity);
    }

    public void getSDKCode() {
        RetrofitUtil.getSDKCodeService().getSDKCode().enqueue(new Callback<SDKCodeInfo>() {
            @Override
            public void onResponse(Call<SDKCodeInfo> call, Response<SDKCodeInfo> response) {
                // Only a response with a body is forwarded. A response without one, such as an
                // HTTP error, takes neither branch, so the activity is not told anything.
                if (response.body() != null) {
                    dismissDialog();
                    if (mBaseActivity instanceof FaceLoginActivity) {
                        ((FaceLoginActivity) mBaseActivity).setSDKCode(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SDKCodeInfo> call, Throwable t) {
                dismissDialog();
                if (mBaseActivity instanceof FaceLoginActivity) {
                    ((FaceLoginActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }

    /**
     * Shows a progress dialog that is closed on both outcomes. On success the activity gets the id
     * code from the submitted body, since the response is not read. On failure the server's error
     * text is shown and verifyFail is called.
     */
    public void authIdentity(AuthBody authBody) {

        showDialog();
        DataRepository.sRemoteUserDataRepository.faceSwiping(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {

                dismissDialog();
                if (mBaseActivity instanceof FaceLoginActivity) {
                    ((FaceLoginActivity) mBaseActivity).verifySuccess(authBody.getIdCode());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {

                dismissDialog();
                Tools.showToast(error.getErrorDetail());
                if (mBaseActivity instanceof FaceLoginActivity) {
                    ((FaceLoginActivity) mBaseActivity).verifyFail();
                }
            }
        });
    }
}
