/*
 * Runs a Cloudwalk face-liveness identity check. It gathers a name and ID number, prefilled and
 * locked when the profile holds them, and submits the live photo for verification. initView
 * requests the SDK licence code and the user info; getSDKCode stores the code, and
 * initFaceSdkParam initialises the SDK and a timestamped output path, while setUserInfo sets the
 * field locks. The next button checks the ID, checkPermission secures storage and camera access,
 * and startLive launches LiveStartActivity, whose callback builds an AuthBody or reports failure
 * through verifyFail. onDestroy releases the SDK handle.
 */
package com.midanor.dtauth.activity;

import android.Manifest;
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
import com.midanor.dtauth.R;
import com.midanor.dtauth.controller.AuthController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公安部实人认证界面
 */
@Router(booleanParams = {"isAuth"}, value = {"GongAnBuAuthActivity/:isAuth"})
public class GongAnBuAuthActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {
    private final static String TAG = "GongAnBuAuthActivity";
    private EditText mEtInputName;
    private EditText mEtInputId;
    private ImageView mIvClearEt;
    private TextView mTvNext;

    private String mName;
    private String mId;

    // True when the profile already has that value; the field is then locked and afterTextChanged
    // stops reading it.
    private boolean mHasName;
    private boolean mHasId;

    private boolean mIsAuth; // 是否已经认证过

    private int mInitCode; // Java层检测状态码
    // Static settings passed to setLives and setLiveTime; mLiveCount also sizes the live type
    // list.
    private static int mLiveLevel = 1; // 活体检测等级
    private static int mLiveCount = 4; // 活体检测个数
    private static int mLiveTime = 8; // 活体检测超时时间

    private AuthController mAuthController;

    // Licence code from getSDKCode; initFaceSdkParam and startLive pass it to the SDK, so it is
    // expected before the next button is used.
    private String SDKCode;
    private CloudwalkSDK mCloudWalkSDK= null;

    private Builder mBuilder;
    // Timestamped output directory built in initFaceSdkParam and handed to the builder in
    // startLive.
    private String mPublicFilePath;

    @Override
    protected int initLayout() {
        return R.layout.dtauth_activity_gonganbu_auth;
    }

    @Override
    protected void findView() {
        mEtInputName = (EditText) findViewById(R.id.et_input_name);
        mEtInputId = (EditText) findViewById(R.id.et_input_id);
        mIvClearEt = (ImageView) findViewById(R.id.iv_clear_et);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initDefaultTitle("公安部实人认证");

        mIsAuth = getIntent().getBooleanExtra("isAuth", false);

        mAuthController = new AuthController(this);
        // Both requests are issued together; startLive depends on the SDK code, and the field
        // locks depend on the profile.
        mAuthController.getSDKCode();
        mAuthController.getUserInfo();
    }

    @Override
    protected void initListener() {
        mIvClearEt.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mEtInputName.addTextChangedListener(this);
        mEtInputId.addTextChangedListener(this);
    }

    /**
     * 获取SDK鉴权码
     */
    public void getSDKCode(SDKCodeInfo sdkCodeInfo) {
        // A null result leaves the SDK uninitialised and leaves SDKCode and mPublicFilePath null,
        // values that startLive still passes on.
        if (sdkCodeInfo.getResult() != null) {
            SDKCode = sdkCodeInfo.getResult();
            initFaceSdkParam();
        }
    }

    /**
     * 初始化SDK
     */
    private void initFaceSdkParam() {
        // The licence goes both into the static Builder field and into cwInit.
        Builder.licence = SDKCode;
        // init SDK
        mCloudWalkSDK = new CloudwalkSDK();
        mInitCode = mCloudWalkSDK.cwInit(this, SDKCode);
        // 加载配置
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
        mPublicFilePath = Util.getPackageFileBaseDir(this) +
                File.separator +
                "lnga" +
                File.separator +
                "live" +
                File.separator +
                formatter.format(new Date());
    }

    /**
     * 获取用户信息(判断是否可以编辑输入框)
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getData() != null) {
            if (!Tools.isEmpty(userInfo.getData().getOriginalName())) {
                mHasName = true;
                mName = userInfo.getData().getOriginalName();
                // mName holds the original name for submission while the field displays
                // getUsername, so the shown and sent values can differ.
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
            // The button is enabled here only when the profile has both values; otherwise
            // afterTextChanged enables it once the missing field is typed.
            if (mHasName && mHasId) {
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        } else {
            mHasId = false;
            mHasName = false;
            mEtInputId.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtInputName.setInputType(InputType.TYPE_CLASS_TEXT);
            mTvNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear_et) {
            // The clear icon empties only the ID field; if the ID is editable, afterTextChanged
            // then disables the button.
            mEtInputId.getText().clear();
        } else if (id == R.id.tv_next) {
            // Only the ID is validated; mId comes from the profile or from the last non-empty
            // typed ID.
            if (RegExUtil.isIdentity(mId)) {
                checkPermission();
            } else {
                Tools.showToast("请输入正确的身份证号码");
            }
        }
    }


    /**
     * 判断版本是否需要动态获取权限
     */
    private void checkPermission() {
        // Runtime permissions start with Android 6.0 (M); older versions grant them at install, so
        // detection starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = null;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (null == permissionList) {
                startLive();
            } else {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                // Request code 0 must match the case handled in onRequestPermissionsResult.
                requestPermissions(permissions, 0);
            }
        } else {
            startLive();
        }
    }

    private void startLive() {
        // The capacity equals mLiveCount, the number of live types added below.
        ArrayList<Integer> liveTypeList = new ArrayList<>(mLiveCount);
        liveTypeList.add(1005);
        liveTypeList.add(1000);
        liveTypeList.add(1001);
        liveTypeList.add(1004);
        // mBuilder is kept in a field so verifyFail and verifySuccess report to the same builder
        // that started detection.
        mBuilder = new Builder();
        // 设置是否展示结果页
        mBuilder.setLicence(SDKCode)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] imageByte, String livenessMessage, byte[] frontImageBytes,
                                                  String frontImagePath, byte[] compressImage) {
                        Log.e(TAG, "~~~~~~~ onLivenessSuccess:接收到活检结果~~~~~~~");
                        // Image, message, front image bytes and path must all be present;
                        // otherwise the attempt goes to verifyFail.
                        if (imageByte != null && !TextUtils.isEmpty(livenessMessage)
                                && frontImageBytes != null && !TextUtils.isEmpty(frontImagePath)) {
                            Log.e(TAG, "the size of image is:" + imageByte.length / 1024);
                            // 转化为Base64字符串（图片大于20K时使用压缩图片）
                            String b64Image;
                            // Sizes use integer KB: 21503 bytes gives 20 and sends the original,
                            // while 21504 bytes gives 21 and sends compressImage.
                            if (imageByte.length / 1024 > 20) {
                                b64Image = Base64Util.encode(compressImage);
                            } else {
                                b64Image = Base64Util.encode(imageByte);
                            }
                            String token = SharedPreferencesUtil.getString(
                                    "access_token", "");
                            AuthBody authBody = new AuthBody();
                            authBody.setImage(b64Image);
                            authBody.setIdCode(mId);
                            authBody.setName(mName);
                            authBody.setToken(token);
                            authBody.setAuthChannelId("21");
                            mAuthController.authIdentity(authBody);
                        } else {
                            verifyFail();
                        }
                    }

                    @Override
                    public void onLivenessFail(int errorCode) {
                        LogUtils.LOGE("---onLivenessFail", "startLive--onLivenessFail");
                        verifyFail();
                    }

                    // Cancelling does nothing, and the screen stays as it was.
                    @Override
                    public void onLivenessCancel() {

                    }
                }).isServerLive(true).isFrontHack(false).isResultPage(false)
                .setPublicFilePath(mPublicFilePath)
                .setLives(liveTypeList, mLiveCount, true, false, mLiveLevel)
                .setLiveTime(mLiveTime)
                .setLogImagePath("")
                .startActivity(this, LiveStartActivity.class);
    }

    /**
     * 验证失败
     */
    public void verifyFail() {
        // Reports failure through mBuilder, which startLive always sets before any callback can
        // run.
        mBuilder.setFaceLiveResult(this, 9, 9);
    }

    /**
     * 验证完成
     */
    public void verifySuccess() {
        mBuilder.setFaceLiveResult(this, 10, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCloudWalkSDK exists only after a non-null SDK code arrived, so it may still be null
        // here.
        if (mCloudWalkSDK != null) {
            mCloudWalkSDK.cwDestory();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Starting from length > 0 makes an empty result count as denied; a single denied
                // permission also blocks startLive.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    startLive();
                } else {
                    Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values come from the profile and the fields are locked, so edits change nothing.
        if (mHasId && mHasName) {
            return;
        }
        // One watcher serves both fields, so every edit re-reads both fields and recomputes the
        // button state.
        if (!mHasName && !mHasId) {
            if (!Tools.isEmpty(mEtInputName.getText().toString().trim()) &&
                    !Tools.isEmpty(mEtInputId.getText().toString().trim())) {
                mName = mEtInputName.getText().toString().trim();
                mId = mEtInputId.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
        // Only the name is editable here; the profile ID already in mId is kept.
        if (mHasId && !mHasName) {
            if (!Tools.isEmpty(mEtInputName.getText().toString().trim())) {
                mName = mEtInputName.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
        // Only the ID is editable here; the profile name already in mName is kept.
        if (!mHasId && mHasName) {
            if (!Tools.isEmpty(mEtInputId.getText().toString().trim())) {
                mId = mEtInputId.getText().toString().trim();
                mTvNext.setEnabled(true);
            } else {
                mTvNext.setEnabled(false);
            }
        }
    }

}
