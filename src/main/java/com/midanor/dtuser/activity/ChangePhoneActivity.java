/*
 * Checks the signed-in user's identity with a face liveness test before letting them change their
 * phone number. Each time the screen resumes, the controller is asked for an SDK licence code and
 * the user profile. getSDKCode passes the code to initFaceSdkParam, which starts the face SDK and
 * picks a timestamped output folder. setUserInfo either fills and locks the name and ID fields or
 * leaves them for the user to type. The next button checks the ID, gets storage and camera
 * permissions, then opens the liveness screen, whose success callback sends a face image, name, ID
 * and stored token through the controller. verifySuccess and verifyFail are public so the outcome
 * can be reported back, and both need the builder that startLive creates.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.LogUtils;
import cn.cloudwalk.libproject.util.Util;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.ChangePhoneController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Router(value = "ChangePhoneActivity/:isAuth", booleanParams = "isAuth")
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "GongAnBuAuthActivity";
    /**
     * Settings handed to the liveness builder in startLive: mLiveCount is both the list capacity
     * and the action count passed to setLives, matching the four action codes added there, while
     * mLiveLevel and mLiveTime go unchanged to setLives and setLiveTime.
     */
    private static int mLiveCount = 4;
    private static int mLiveLevel = 1;
    private static int mLiveTime = 8;
    private CloudwalkSDK mCloudWalkSDK;
    /**
     * Licence string; stays null until getSDKCode receives a non-null result, and is used both to
     * start the SDK and by the liveness builder.
     */
    private String SDKCode;
    private int mInitCode;
    // 活体检测文件的保存路径
    private String mPublicFilePath;
    private ChangePhoneController mChangePhoneController;

    /**
     * Name sent in the auth request: the profile's original name when present, otherwise the
     * trimmed text typed into the name field.
     */
    private String mName;

    /**
     * ID number sent in the auth request and checked by onClick, filled the same way as mName.
     */
    private String mId;

    private Builder mBuilder;
    /**
     * Pairs the launch of the new-phone screen with the check in onActivityResult.
     */
    private final static int REQUEST_CHANGE_CODE = 999;

    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private TextView mTvNext;
    /**
     * True when the profile already supplies that value; its field is then switched to TYPE_NULL
     * input and afterTextChanged stops copying typed text into mName or mId.
     */
    private boolean mHasName;
    private boolean mHasId;
    private boolean mIsAuth;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_new_phone;
    }

    @Override
    protected void findView() {
        mEtInputName = findViewById(R.id.et_input_name);
        mEtInputId = findViewById(R.id.et_input_id);
        mIvClearEt = findViewById(R.id.iv_clear_et);
        mTvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("修改手机号码");
        mTvNext.setBackground(Tools.getButtonBg());
        Intent intent = getIntent();
        // Comes from the isAuth route parameter declared in @Router and defaults to false when
        // absent.
        mIsAuth = intent.getBooleanExtra("isAuth", false);
        mChangePhoneController = new ChangePhoneController(this);
    }

    @Override
    protected void initListener() {
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so coming back from the liveness or new-phone
        // screen fetches the licence and profile again; the null check skips them if the
        // controller does not exist yet.
        if (mChangePhoneController != null) {
            mChangePhoneController.getSDKCode();
            mChangePhoneController.getUserInfo();
        }
    }

    public void getSDKCode(SDKCodeInfo sdkCodeInfo) {
        // A null result leaves the previous SDKCode and SDK instance as they were.
        if (sdkCodeInfo.getResult() != null) {
            SDKCode = sdkCodeInfo.getResult();
            initFaceSdkParam();
        }
    }

    private void initFaceSdkParam() {
        Builder.licence = SDKCode;
        // Each call builds a fresh CloudwalkSDK and sets the licence both on the static Builder
        // field and through cwInit.
        mCloudWalkSDK = new CloudwalkSDK();
        mInitCode = mCloudWalkSDK.cwInit(this, SDKCode);
        // The yyMMddHHmmss pattern yields a 12-digit folder name (two digits each for year, month,
        // day, hour, minute, second), so each licence arrival gets its own live-data folder.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String timeStr = sdf.format(new Date());
        mPublicFilePath = Util.getPackageFileBaseDir(this) + File.separator + "lnga" + File.separator + "live" + File.separator + timeStr;
    }

    public void setUserInfo(UserInfo userInfo) {
        // For name and ID in turn: if the profile has an original value, it is kept for the
        // request while the field shows the profile's display value (getUsername or getIdnum) and
        // gets TYPE_NULL input; otherwise the field gets plain text input. Next is enabled only
        // when both came from the profile.
        if (userInfo != null && userInfo.getData() != null) {
            if (!Tools.isEmpty(userInfo.getData().getOriginalName())) {
                mHasName = true;
                mName = userInfo.getData().getOriginalName();
                mEtInputName.setText(userInfo.getData().getUsername());
                mEtInputName.setInputType(InputType.TYPE_NULL);
            } else {
                mHasName = false;
                mEtInputName.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (!Tools.isEmpty(userInfo.getData().getOriginalIdnum())) {
                mHasId = true;
                mId = userInfo.getData().getOriginalIdnum();
                mEtInputId.setText(userInfo.getData().getIdnum());
                mEtInputId.setInputType(InputType.TYPE_NULL);
            } else {
                mHasId = false;
                mEtInputId.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (mHasName && mHasId) {
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        } else {
            // With no profile data, both fields are opened for typing and Next stays disabled
            // until afterTextChanged sees both filled.
            mHasId = false;
            mHasName = false;
            mEtInputId.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtInputName.setInputType(InputType.TYPE_CLASS_TEXT);
            mTvNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_clear_et) {
            // Only the ID field is cleared; the resulting text change makes afterTextChanged
            // recompute the Next button.
            mEtInputId.getText().clear();
        } else if (viewId == R.id.tv_next) {
            // mId holds either the profile's original ID or the last non-empty ID the user typed.
            if (!RegExUtil.isIdentity(mId)) {
                Tools.showToast("请输入正确的身份证号码");
            } else {
                checkPermission();
            }
        }
    }

    private void checkPermission() {
        // From API 23, permissions are granted at run time: storage and camera are requested only
        // if still missing, and liveness starts at once only when neither is. Otherwise
        // onRequestPermissionsResult with request code 0 continues the flow. Older versions grant
        // them at install, so liveness starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsLst = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsLst = new ArrayList<String>();
                permissionsLst.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permissionsLst == null) {
                    permissionsLst = new ArrayList<String>();
                }
                permissionsLst.add(Manifest.permission.CAMERA);
            }
            if (permissionsLst == null) {
                startLive();
            } else {
                // requestPermissions takes an array, so the list is copied into one sized to
                // match.
                String[] permissions = new String[permissionsLst.size()];
                permissionsLst.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        } else {
            startLive();
        }
    }

    private void startLive() {
        // 活体检测动作
        ArrayList<Integer> list = new ArrayList<>(mLiveCount);
        // Four action codes in the order given to setLives; their number matches mLiveCount.
        list.add(1005);
        list.add(1000);
        list.add(1001);
        list.add(1004);
        // A new Builder is made on every run; verifyFail and verifySuccess report through this
        // instance.
        mBuilder = new Builder();
        // Sets isServerLive to true and isFrontHack and isResultPage to false, stores files under
        // mPublicFilePath, then opens LiveStartActivity, which calls back into the callback below.
        mBuilder.setLicence(SDKCode)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] faceImage, String faceImageName, byte[] bestFaceImage, String bestFaceImageName, byte[] largeImage) {
                        Log.e(TAG, "~~~~~~~ onLivenessSuccess:接收到活检结果~~~~~~~");
                        // Both the face and best-face images and their names must be present;
                        // otherwise the run is reported as failed and no request is sent.
                        if (faceImage == null || TextUtils.isEmpty(faceImageName) || bestFaceImage == null || TextUtils.isEmpty(bestFaceImageName)) {
                            verifyFail();
                            return;
                        }
                        // 人脸图片超过20KB时改为上传largeImage
                        Log.e(TAG, "the size of image is:" + faceImage.length / 1024);
                        String imageBase64 = null;
                        // The size test uses integer division: 20,480 to 21,503 bytes gives 20 and
                        // still sends faceImage, while 21,504 bytes gives 21 and switches to
                        // largeImage.
                        if (faceImage.length / 1024 > 20) {
                            imageBase64 = Base64Util.encode(largeImage);
                        } else {
                            imageBase64 = Base64Util.encode(faceImage);
                        }
                        // Falls back to an empty token when none is stored.
                        String token = SharedPreferencesUtil.getString("access_token", "");
                        final AuthBody authBody = new AuthBody();
                        authBody.setImage(imageBase64);
                        authBody.setIdCode(mId);
                        authBody.setName(mName);
                        authBody.setToken(token);
                        authBody.setAuthChannelId("21");
                        // Only hands the request to the controller; the outcome is not handled in
                        // this callback.
                        mChangePhoneController.authIdentity(authBody);
                    }

                    @Override
                    public void onLivenessFail(int code) {
                        LogUtils.LOGE("---onLivenessFail", "startLive--onLivenessFail");
                        verifyFail();
                    }

                    // Cancelling sends no request and reports no failure.
                    @Override
                    public void onLivenessCancel() {
                    }
                })
                .isServerLive(true)
                .isFrontHack(false)
                .isResultPage(false)
                .setPublicFilePath(mPublicFilePath)
                .setLives(list, mLiveCount, true, false, mLiveLevel)
                .setLiveTime(mLiveTime)
                .setLogImagePath("")
                .startActivity(this, LiveStartActivity.class);
    }

    /**
     * 身份核验失败
     */
    public void verifyFail(){
        // Dereferences mBuilder directly, so it may only run after startLive has created the
        // builder.
        mBuilder.setFaceLiveResult(this, 9, 9);
    }

    /**
     * 身份核验成功
     */
    public void verifySuccess(){
        // Passes the stored phone (empty if none) as oldPhone. The new-phone screen sets RESULT_OK
        // when the change succeeds, which lets onActivityResult close this screen; after that, the
        // liveness screen receives the success result.
        String oldPhone = SharedPreferencesUtil.getString("phone", "");
        Bundle bundle = new Bundle();
        bundle.putString("oldPhone", oldPhone);
        turnToActivityForResult(ChangePhoneWithNewPhoneActivity.class, bundle, REQUEST_CHANGE_CODE);
        mBuilder.setFaceLiveResult(this, 10, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCloudWalkSDK != null) {
            // Releases only the SDK instance made by the most recent initFaceSdkParam call.
            mCloudWalkSDK.cwDestory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the new-phone screen closes this one; backing out returns
        // RESULT_CANCELED and leaves it open.
        if (REQUEST_CHANGE_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Starts false for an empty result array, which means the request was interrupted, and
            // is cleared by any denial, so liveness starts only when every requested permission
            // was granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startLive();
            } else {
                Toast.makeText(this, R.string.txt_error_permission,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When both values came from the profile, typing can no longer change the request values
        // or the Next button.
        if (mHasId && mHasName) {
            return;
        }
        // With neither value from the profile, Next needs both trimmed fields non-empty, and mName
        // and mId are updated only while both are filled, so clearing one field keeps the last
        // values.
        if (!mHasName && !mHasId) {
            if (!Tools.isEmpty(mEtInputName.getText().toString().trim())
                    && !Tools.isEmpty(mEtInputId.getText().toString().trim())) {
                mName = mEtInputName.getText().toString().trim();
                mId = mEtInputId.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
        // If only the ID is locked, the name field alone decides: typing "A" sets mName to "A" and
        // enables Next, and clearing it disables Next.
        if (mHasId && !mHasName) {
            if (!Tools.isEmpty(mEtInputName.getText().toString().trim())) {
                mName = mEtInputName.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
        if (mHasName && !mHasId) {
            if (!Tools.isEmpty(mEtInputId.getText().toString().trim())) {
                mId = mEtInputId.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
    }
}
