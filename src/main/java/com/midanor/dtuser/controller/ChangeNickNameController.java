/*
 * Submits a new display name with the stored access token through the user repository. On success
 * it closes the screen and then reports the nickname reward action, whose response is ignored; on
 * failure it toasts the server's error detail.
 */
package com.midanor.dtuser.controller;

import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class ChangeNickNameController extends BaseController {

    public ChangeNickNameController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * The activity is finished before the reward request is sent, which is fine because that
     * request uses only the token and action string.
     */
    public void changeNickName(String nickName) {

        EditUserInfo editUserInfo = new EditUserInfo();
        editUserInfo.setToken(SharedPreferencesUtil.getString("access_token", ""));
        editUserInfo.setDisplayName(nickName);

        DataRepository.sRemoteUserDataRepository.setNickname(editUserInfo, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                mBaseActivity.finish();
                addCommonPoint("writeNickName");
            }

            @Override
            public void onFetchFail(ErrorMessage error) {

                Tools.showToast(error.getErrorDetail());
            }
        });

    }

    /**
     * Reads the token again rather than reusing the value sent with the nickname, and ignores both
     * outcomes of the request.
     */
    private void addCommonPoint(String action) {

        String token = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, action, new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo info) {
            }

            @Override
            public void onFetchFail(ErrorMessage error) {

            }
        });

    }


    /**
     * Returns early when info, its point data or its display text is empty. Otherwise it shows the
     * display text over a second line made of a fixed prefix and the point count.
     */
    private void showToast(PointInfo info) {
        if (info == null || info.getPointData() == null || Tools.isEmpty(info.getPointData().getDisplayText())) {
            return;
        }

        String first = info.getPointData().getDisplayText();
        String second = "积分+" + info.getPointData().getPoint();

        CustomToast.makeText(mBaseActivity, first, second, Toast.LENGTH_SHORT).show();
    }
}
