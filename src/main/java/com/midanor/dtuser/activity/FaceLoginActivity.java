/*
 * Logs the user in by face. On each resume it asks FaceLoginController for an SDK licence code,
 * and setSDKCode stores it, initialises CloudwalkSDK and builds a timestamped output directory.
 * Tapping the login button checks the camera and storage permissions, then startLive opens the
 * SDK's liveness screen through a Builder. On a liveness success the captured image and the stored
 * ID number and name are sent to authIdentity. verifySuccess or verifyFail then reports the
 * outcome back through the same Builder, and a success continues into LoginController.quickLogin.
 * The licence must arrive before startLive runs, and mBuilder exists only after startLive.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.LogUtils;
import cn.cloudwalk.libproject.util.Util;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SDKCodeInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.FaceLoginController;
import com.midanor.dtuser.controller.LoginController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人脸登录
 */
public class FaceLoginActivity extends BaseActivity{
    private TextView mTvMobile;
    private TextView mTvFaceLogin;
    private TextView mTvBack;
    private int mInitCode;
    private String mPublicFilePath;
    private Builder mBuilder;
    private CloudwalkSDK mCloudWalkSDK;
    /**
     * This field and the next two are static, so every instance shares them. mLiveTime goes to
     * setLiveTime; mLiveLevel and mLiveCount go to setLives, and mLiveCount also sizes the action
     * list.
     */
    private static int mLiveTime = 8;
    private static int mLiveLevel = 1;
    private static int mLiveCount = 4;
    private LoginController mLoginController;
    /**
     * Stays null until setSDKCode receives a non-null result; it is then used both for cwInit and
     * as the Builder licence.
     */
    private String SDKCode;
    private FaceLoginController mFaceLoginController;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_face_login;
    }

    @Override
    protected void findView() {
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvFaceLogin = (TextView) findViewById(R.id.tv_face_login);
        mTvBack = (TextView) findViewById(R.id.tv_back);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("");
        initTheme();

        // Shows the phone stored under "secret_phone", or an empty string if none is stored. The
        // login later reads a different key, "phone".
        mTvMobile.setText(SharedPreferencesUtil.getString("secret_phone", ""));

        mFaceLoginController = new FaceLoginController(this);
        mLoginController = new LoginController(this);

    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvFaceLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFacePermission();
            }
        });
    }

    private void initTheme() {
        final String buttonThemeColor = Tools.getButtonBgColor();
        // The cast requires the button's background to be a GradientDrawable. Color.parseColor
        // throws IllegalArgumentException if the theme colour string cannot be parsed.
        GradientDrawable drawable = (GradientDrawable) mTvFaceLogin.getBackground();
        drawable.setColor(Color.parseColor(buttonThemeColor));
    }

    /**
     * Runs on every resume, including the return from the liveness screen, so setSDKCode and
     * initFaceSdkParam can run many times in one session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mFaceLoginController != null) {
            mFaceLoginController.getSDKCode();
        }
    }


    /**
     * info itself must be non-null. A null result leaves the previous code and SDK state
     * unchanged.
     */
    public void setSDKCode(SDKCodeInfo info) {
        if (info.getResult() != null) {
            SDKCode = info.getResult();
            initFaceSdkParam();
        }
    }

    /**
     * Sets the static Builder.licence, initialises a new SDK instance and keeps its return code in
     * mInitCode. It then builds the output path as the package base directory plus lnga/live/ plus
     * a 12-digit yyMMddHHmmss stamp of the current time.
     */
    private void initFaceSdkParam() {

        Builder.licence = SDKCode;
        mCloudWalkSDK = new CloudwalkSDK();
        mInitCode = mCloudWalkSDK.cwInit(this, SDKCode);
        final SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        final StringBuilder publicFilePath = new StringBuilder(Util.
                getPackageFileBaseDir(this));
        publicFilePath.append(File.separator).append("lnga")
                .append(File.separator).append("live")
                .append(File.separator).append(format
                .format(new Date()));
        mPublicFilePath = publicFilePath.toString();
    }

    /**
     * On API 23 and above it collects only the permissions not yet granted; an empty set starts
     * liveness at once, otherwise the set is requested with code 0. Below API 23 permissions are
     * granted at install, so liveness starts directly.
     */
    private void checkFacePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
            if (permissionList == null) {
                startLive();
            } else {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                requestPermissions(permissions, 0);
            }
        } else {
            startLive();
        }
    }

    private void startLive() {

        // The list is sized by mLiveCount, and exactly four action codes are added, matching the
        // count passed to setLives.
        final ArrayList<Integer> arrayList = new ArrayList<>(mLiveCount);
        arrayList.add(1005);
        arrayList.add(1000);
        arrayList.add(1001);
        arrayList.add(1004);

        mBuilder = new Builder();
        mBuilder.setLicence(SDKCode)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessSuccess(byte[] images, String imagesKey, byte[] best_image, String bestImageKey, byte[] compressImages) {

                        Log.e("face", "~~~~~~~ onLivenessSuccess:接收到活检结果~~~~~~~");
                        // All four of images, imagesKey, best_image and bestImageKey must be
                        // present; if any is missing, the user gets a toast and the SDK is told of
                        // the failure.
                        if (images == null || TextUtils.isEmpty(imagesKey) || best_image == null || TextUtils.isEmpty(bestImageKey)) {
                            Tools.showToast("刷脸失败，请稍后重试");
                            verifyFail();
                        } else {
                            Log.e("face", "the size of image is:" + images.length / 1024);
                            String image;
                            // Uses integer division in KiB. For example, 20,480 bytes gives 20 and
                            // sends the raw images, while 21,504 bytes gives 21 and sends
                            // compressImages instead.
                            if (images.length / 1024 > 20) {
                                image = Base64Util.encode(compressImages);
                            } else {
                                image = Base64Util.encode(images);
                            }
                            // ID number and name come from preferences and default to empty
                            // strings. This callback does not handle the result of authIdentity.
                            final String id = SharedPreferencesUtil.getString("id_original_number", "");
                            final String name = SharedPreferencesUtil.getString("user_original_name", "");
                            final AuthBody body = new AuthBody();
                            body.setImage(image);
                            body.setIdCode(id);
                            body.setName(name);
                            body.setAuthChannelId("21");
                            mFaceLoginController.authIdentity(body);
                        }

                    }

                    @Override
                    public void onLivenessFail(int error_code) {
                        LogUtils.LOGE("---onLivenessFail", "startLive--onLivenessFail");
                        Tools.showToast("刷脸失败，请稍后重试");
                        verifyFail();
                    }

                    @Override
                    public void onLivenessCancel() {

                    }
                })
                .isServerLive(true)
                .isFrontHack(false)
                .isResultPage(false)
                .setPublicFilePath(mPublicFilePath)
                .setLives(arrayList, mLiveCount, true, false, mLiveLevel)
                .setLiveTime(mLiveTime)
                .setLogImagePath("")
                .startActivity(FaceLoginActivity.this, LiveStartActivity.class);

    }

    public void verifyFail() {
        // Relies on mBuilder created in startLive; calling it before any liveness run throws
        // NullPointerException.
        mBuilder.setFaceLiveResult(this, 9, 9);
    }

    /**
     * Reports success to the SDK first, then logs in with the phone stored under "phone", no
     * captcha, the given identity card and login type 1.
     */
    public void verifySuccess(String identityCard) {
        mBuilder.setFaceLiveResult(this, 10, 1);
        quickLogin(SharedPreferencesUtil.getString("phone",""), "", identityCard, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCloudWalkSDK != null) {
            // The SDK exists only if setSDKCode ran with a non-null result, hence the null check.
            mCloudWalkSDK.cwDestory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the request made in checkFacePermission. An empty grantResults, which
        // Android returns when the request is interrupted, counts as denied.
        if (requestCode == 0) {
            // every requested permission must be granted before the camera is used
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                startLive();
            } else {
                // The message comes from another module's resources, com.yx.dtlogin.R.
                Toast.makeText(this, com.yx.dtlogin.R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The account is used only for the format check; the UserLogin carries the device ids, type 1,
     * the login type and the identity card. The captcha is set only when non-empty, so from
     * verifySuccess it is never set.
     */
    private void quickLogin(String account, String captcha, String idCard, int type) {
        if (!RegExUtil.isPhoneNumber(account)) {
            Tools.showToast("请输入正确格式的手机号码");
            return;
        }
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        final UserLogin userLogin = new UserLogin();
        userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
        userLogin.setAliDeviceId(App.sDeviceId);
        userLogin.setType(1);
        userLogin.setLoginType(type);
        userLogin.setIdentityCard(idCard);
        if (!Tools.isEmpty(captcha)) {
            userLogin.setCaptcha(captcha);
        }
        mLoginController.quickLogin(userLogin);
    }
}
