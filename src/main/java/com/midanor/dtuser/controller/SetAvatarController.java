/*
 * Uploads a profile image and then links the resulting file to the account. uploadImg sends the
 * file as a multipart form and, on success, hands the response to a PersonInfoActivity host
 * through updateAvatar. updateAvatar and updateLegalAvatar each pair a file id with the stored
 * access token in a SetAvatar body and send it to separate endpoints; only updateAvatar then
 * awards points. No method here opens the progress dialog, yet failures and the update successes
 * dismiss it. Callers therefore open it before uploading, and a successful upload leaves it
 * showing.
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
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.PersonInfoActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAvatarController extends BaseController {

    public SetAvatarController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void uploadImg(File file) {
        // The multipart body carries one form part with the file contents under the part name set
        // below.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The image is sent as a generic image type; "imgsfile" is the form part name below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("imgsfile", file.getName(), requestBody);
        // FORM makes the body multipart/form-data. The type must be set before build().
        builder.setType(MultipartBody.FORM);
        final MultipartBody multipartBody = builder.build();
        DataRepository.sRemoteUserDataRepository.uploadImg(multipartBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // Only a PersonInfoActivity host receives the upload result; the dialog stays open
                // on this path.
                if (mBaseActivity instanceof PersonInfoActivity) {
                    ((PersonInfoActivity) mBaseActivity).updateAvatar(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Closes the dialog the caller opened before the upload, then reports the failure.
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    public void updateAvatar(String fileId) {
        // Uses the session token saved at login; an empty token is sent if none is stored.
        String token = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar avatar = new SetAvatar(token, fileId);
        DataRepository.sRemoteUserDataRepository.updateAvatar(avatar, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("头像上传成功");
                // The point award runs only after the avatar change is confirmed, and its own
                // result is ignored.
                addCommonPoint("uploadHeadPortrait");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    /**
     * Sends the same body as updateAvatar to a different endpoint. This path awards no points.
     */
    public void updateLegalAvatar(String fileId) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar avatar = new SetAvatar(token, fileId);
        DataRepository.sRemoteUserDataRepository.updateLegalAvatar(avatar, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("头像上传成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }



    private void addCommonPoint(String type) {
        // Unlike the login flows, which pass in a freshly received token, this reads the token
        // already stored for the logged-in user.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.addCommonPoint(token, type, new IRequestCallback<PointInfo>() {

            @Override
            public void onFetchSuccess(PointInfo pointInfo) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    private void showToast(PointInfo pointInfo) {
        // The points toast is skipped unless there is display text to show.
        if (pointInfo == null || pointInfo.getPointData() == null || Tools.isEmpty(pointInfo.getPointData().getDisplayText())) {
            return;
        }
        String message = pointInfo.getPointData().getDisplayText();
        String number = "积分+" + pointInfo.getPointData().getPoint();
        CustomToast.makeText(mBaseActivity, message, number, Toast.LENGTH_SHORT).show();
    }

}
