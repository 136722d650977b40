/*
 * Changes the account password. changePwd picks the personal or legal-person endpoint by type. On
 * success it sends a password-change notification, toasts, and opens the login route before
 * closing the current screen. The notification request is fire-and-forget, while a failed change
 * dismisses the dialog and shows the server's error detail.
 */
package com.midanor.dtuser.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;

public class ChangePwdController extends BaseController {

    public ChangePwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * type selects the endpoint: GlobalConstant.PERSON uses editPwd and
     * GlobalConstant.LEGAL_PERSON uses editLegalPersonPwd, both with the same body. Any other
     * value sends no request.
     */
    public void changePwd(String oldPwd, String newPwd, int type) {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        EditPwd editPwd = new EditPwd(token, oldPwd, newPwd);
        switch (type) {
            case GlobalConstant.PERSON:
                DataRepository.sRemoteUserDataRepository.editPwd(editPwd, new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo info) {
                        dismissDialog();
                        // Called inside the success callback, so the notification goes out only
                        // after the server confirms the change; its result is ignored.
                        sendMessage();
                        Tools.showToast("密码修改成功");
                        Routers.open(mBaseActivity, "router://LoginActivity");
                        // Both types finish this activity, so it does not stay on the back
                        // stack beneath the login screen.
                        mBaseActivity.finish();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        dismissDialog();
                        Tools.showToast(error.getErrorDetail());
                    }
                });
                break;
            case GlobalConstant.LEGAL_PERSON:
                DataRepository.sRemoteUserDataRepository.editLegalPersonPwd(editPwd, new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo info) {
                        dismissDialog();
                        // Same order as the personal branch: notify, toast, open the login route,
                        // then finish.
                        sendMessage();
                        Tools.showToast("密码修改成功");
                        Routers.open(mBaseActivity, "router://LoginActivity");
                        mBaseActivity.finish();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        dismissDialog();
                        Tools.showToast(error.getErrorDetail());
                    }
                });
                break;
        }
    }

    /**
     * Reports a "modifyPassword" event for the current token. Both callbacks are empty, so the
     * password flow never waits on or reacts to it.
     */
    private void sendMessage() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        SendMessage sendMessage = new SendMessage(token, "modifyPassword");
        DataRepository.sRemoteBusinessDataRepository.sendMessage(sendMessage, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

            }

            @Override
            public void onFetchFail(ErrorMessage error) {
            }
        });
    }


}
