/*
 * Checks for an app update and sends device identifiers to the server. update asks the business
 * repository for version info for the given app name and routes the result to MainActivity or
 * AboutUsActivity, each of which has an updateApp method. aliPush sends the stored user id,
 * App.sDeviceId and the stored device id to the user repository.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.lngagovernment.activity.AboutUsActivity;
import com.midanor.lngagovernment.activity.MainActivity;

public class UpdateController extends BaseController {
    private RemoteUserDataRepository mUserRepo = DataRepository.sRemoteUserDataRepository;

    private RemoteBusinessDataRepository mBusinessRepo = DataRepository.sRemoteBusinessDataRepository;

    public UpdateController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void update(String appName, Boolean showProgressDialog) {
        // showProgressDialog is a boxed Boolean that is unboxed here, so passing null throws a
        // NullPointerException before any request is made.
        if (showProgressDialog) {
            showDialog();
        }
        mBusinessRepo.updateApp(new ParamInfo<>(false, new IRequestCallback<VersionInfo>() {
            @Override
            public void onFetchSuccess(VersionInfo bean) {
                dismissDialog();
                if (mBaseActivity instanceof MainActivity) {
                    ((MainActivity) mBaseActivity).updateApp(bean);
                } else if (mBaseActivity instanceof AboutUsActivity) {
                    ((AboutUsActivity) mBaseActivity).updateApp(bean);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // Only AboutUsActivity shows a failure toast; with MainActivity as the host, a
                // failed check closes the dialog and shows nothing.
                if (mBaseActivity instanceof AboutUsActivity) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }, "CheckVersion"), 1, appName);

    }

    public void aliPush() {

        // Missing stored values become empty strings, so the upload is still sent when no user id
        // or device id has been stored.
        UploadDeviceId uploadDeviceId = new UploadDeviceId(SharedPreferencesUtil.getString("user_id",""),App.sDeviceId,SharedPreferencesUtil.getString("device_id",""));
        mUserRepo.uploadDeviceId(uploadDeviceId, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }
}
