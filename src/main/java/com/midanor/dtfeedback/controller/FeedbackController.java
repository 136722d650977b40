/*
 * Sends a new feedback entry as a multipart form request. Each file becomes an "image" part,
 * followed by city, content and type fields. The request goes through the remote repository with
 * the stored access token. Results reach the user only when the hosting activity is an
 * AddFeedbackActivity: a thank-you message on success, and the error text on a failure that is not
 * an expiry.
 */
package com.midanor.dtfeedback.controller;

import android.util.Log;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.AddFeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackController extends BaseController {
    private String userId = SharedPreferencesUtil.getString("user_id", "");
    public static String sCacheKey = "AddFeedbackActivity";

    public FeedbackController(BaseActivity baseActivity) {
        super(baseActivity);
    }


    public void commitFeedback(String type, String content, ArrayList<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // An empty list still sends the text fields with no image parts; every file goes under the
        // same "image" part name with its own file name.
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("image", file.getName(), requestBody);
        }
        // Uses the stored city code, with a fixed default when none is saved.
        builder.addFormDataPart("city", SharedPreferencesUtil.getString("cityCode", "219900"));
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("type", type);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        IRequestCallback<CommonInfo> requestCallback = new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Log.d("Feedback", "commit status: " + commonInfo.getResultCode());
                if (mBaseActivity instanceof AddFeedbackActivity) {
                    ((AddFeedbackActivity) mBaseActivity).showResult("感谢您的反馈，我们会尽快处理");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Log.d("Feedback", "Commit fail: " + errorMessage.getErrorDetail());
                // Expired failures are logged but not shown to the user.
                if (!errorMessage.isExpired() && mBaseActivity instanceof AddFeedbackActivity) {
                    ((AddFeedbackActivity) mBaseActivity).showErrorResult(errorMessage.getErrorDetail());
                }
            }
        };
        ParamInfo<CommonInfo> paramInfo = new ParamInfo<>(false, requestCallback, null);
        // The access token comes from preferences, and the empty string is used when none is
        // stored.
        DataRepository.sRemoteBusinessDataRepository.addFeedback(paramInfo, multipartBody, SharedPreferencesUtil.getString("access_token", ""));
    }
}
