/*
 * A login screen that offers account-and-password login, phone-and-SMS-code login, and entry
 * points for WeChat, Alipay, face and gesture login. initView creates a LoginController and
 * requests the app login config, and initLoginConfig uses that result to decide which of the
 * optional ways are shown. Clicks are routed through onClick, which checks input and builds
 * UserLogin or ThirdLogin bodies for the controller. The SMS flow runs in a fixed order: the phone
 * number is checked, an image captcha is fetched and shown in a swipe dialog, and only a passed
 * swipe requests the SMS, after which getCaptchaSuccess starts a resend countdown. One TextWatcher
 * keeps the field icons and the two login buttons in step with what has been typed.
 */
package com.midanor.dtuser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AppConfigInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.LoginController;
import com.midanor.dtuser.dialog.SwipeCaptchaDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yx.dtlogin.utils.CountDownTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Router({"LoginActivity"})
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    // Static so another component can store a third-party authorization code here. onResume uses
    // any non-empty value once and then sets it to null.
    public static String code;
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private LinearLayout mLlAccountLogin;
    private LinearLayout mLlPhoneLogin;
    private LinearLayout mLlOtherWay;
    private LinearLayout mClParent;
    private TextView mTvRegister;
    private TextView mTvChangeWay;
    private TextView mTvForgetPassword;
    private TextView mTvAccountLogin;
    private TextView mTvPhoneLogin;
    private TextView mTvGetCaptcha;
    private ImageView mIvWeChat;
    private ImageView mIvAlipay;
    private ImageView mIvFace;
    private ImageView mIvGesture;
    private EditText mEtUserPhone;
    private EditText mEtUserCaptcha;
    private EditText mEtUserAccount;
    private EditText mEtUserPassword;
    private IWXAPI api;
    private ImageView mIvShowPassword;
    private ImageView mIvBack;

    private ImageView mIvAccount;
    private ImageView mIvPwd;

    private ImageView mIvCaptcha;
    private ImageView mIvPhone;

    // Sent as the type of every login body and passed to the controller with it. Nothing in this
    // class changes it from 1.
    private int mType = 1;
    private LoginController mLoginController;
    private CountDownTimerUtils mCountDownTimerUtils;
    // Set by getIntentValue. When true, the first back press opens the main screen instead of just
    // closing this one.
    private boolean isTokenExpired;
    // Holds the server's login config entries that isLoginAvailable searches. It is cleared before
    // each refill, so a repeated config response replaces the entries instead of adding to them.
    private List<AppConfigInfo> mList = new ArrayList<>();


    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_login;
    }


    @Override
    protected void findView() {
        mClParent = (LinearLayout) findViewById(R.id.cl_parent);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mLlAccountLogin = (LinearLayout) findViewById(R.id.ll_account_login);
        mIvAccount = (ImageView) findViewById(R.id.iv_account);
        mEtUserAccount = (EditText) findViewById(R.id.et_user_account);
        mIvPwd = (ImageView) findViewById(R.id.iv_pwd);
        mEtUserPassword = (EditText) findViewById(R.id.et_user_password);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mTvAccountLogin = (TextView) findViewById(R.id.tv_account_login);

        mLlPhoneLogin = (LinearLayout) findViewById(R.id.ll_phone_login);
        mIvPhone = (ImageView) findViewById(R.id.iv_phone);
        mEtUserPhone = (EditText) findViewById(R.id.et_user_phone);
        mIvCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        mEtUserCaptcha = (EditText) findViewById(R.id.et_user_captcha);
        mTvGetCaptcha = (TextView) findViewById(R.id.tv_get_captcha);
        mTvPhoneLogin = (TextView) findViewById(R.id.tv_phone_login);

        mTvForgetPassword = (TextView) findViewById(R.id.tv_login_forget_pwd);
        mTvChangeWay = (TextView) findViewById(R.id.tv_login_change_captcha);
        mLlOtherWay = (LinearLayout) findViewById(R.id.ll_other_way);
        mIvWeChat = (ImageView) findViewById(R.id.iv_wechat_login);
        mIvAlipay = (ImageView) findViewById(R.id.iv_alipay_login);
        mIvFace = (ImageView) findViewById(R.id.iv_face_login);
        mIvGesture = (ImageView) findViewById(R.id.iv_gesture_login);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Sets a numeric keyboard without changing how the text is shown. Non-digit text can still
        // arrive, and the extra watcher in initListener takes care of it.
        mEtUserAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEtUserPassword.setFilters(new InputFilter[]{Tools.getInputFilterForSpace()});
        mLoginController = new LoginController(this);
        // The config response comes back through initLoginConfig. Until then, the optional login
        // ways keep whatever visibility the layout gives them.
        mLoginController.getAppLoginConfig();
        getIntentValue();
        // Removes cookies and stored user info except the login info, so the screen always starts
        // signed out while saved login details stay.
        clearData();
    }

    // Marks the session as expired if the intent carries a non-empty "tokenExpired" extra or if
    // the stored "loginOtherDevice" flag is true. The flag is then reset to false, so only the
    // first login screen opened after it was set sees it.
    private void getIntentValue() {
        String tokenExpired = getIntent().getStringExtra("tokenExpired");
        boolean loginOtherDevice = SharedPreferencesUtil.getBoolean("loginOtherDevice", false);
        if (!Tools.isEmpty(tokenExpired) || loginOtherDevice) {
            isTokenExpired = true;
            SharedPreferencesUtil.putBoolean("loginOtherDevice", false).apply();
        }
    }

    public void initLoginConfig(AppConfigResp appConfigResp) {

        // A null, missing or empty config hides the optional ways. Because the code below only
        // ever sets views to VISIBLE, any view it does not reach keeps its layout default.
        if (appConfigResp == null || appConfigResp.getData() == null || appConfigResp.getData().isEmpty()) {
            mTvChangeWay.setVisibility(View.GONE);
            mLlOtherWay.setVisibility(View.GONE);
            mIvWeChat.setVisibility(View.GONE);
            mIvAlipay.setVisibility(View.GONE);
            mIvFace.setVisibility(View.GONE);
            return;
        }
        mList.clear();
        mList.addAll(appConfigResp.getData());
        
        // SMS, face and gesture login need both a server entry and the user's own saved choice,
        // while WeChat and Alipay need only the server entry. For example, with config codes
        // SMS_LOGIN and WECHAT_LOGIN and the sms_login choice off, only the WeChat icon and the
        // other-ways row appear.
        if (isLoginAvailable("SMS_LOGIN") && SharedPreferencesUtil.getUserLoginChoice("sms_login")) {
            mTvChangeWay.setVisibility(View.VISIBLE);
        }
        if (isLoginAvailable("WECHAT_LOGIN")) {
            mIvWeChat.setVisibility(View.VISIBLE);
            mLlOtherWay.setVisibility(View.VISIBLE);
        }
        if (isLoginAvailable("ALIPAY_LOGIN")) {
            mIvAlipay.setVisibility(View.VISIBLE);
            mLlOtherWay.setVisibility(View.VISIBLE);
        }
        if (isLoginAvailable("FACE_LOGIN") && SharedPreferencesUtil.getUserLoginChoice("face_login")) {
            mIvFace.setVisibility(View.VISIBLE);
            mLlOtherWay.setVisibility(View.VISIBLE);
        }
        if (isLoginAvailable("HAND_LOGIN") && SharedPreferencesUtil.getUserLoginChoice("hand_login")) {
            mIvGesture.setVisibility(View.VISIBLE);
            mLlOtherWay.setVisibility(View.VISIBLE);
        }
    }

    // A linear, case-insensitive search on each entry's code, so an entry coded "wechat_login"
    // matches "WECHAT_LOGIN". An empty list gives false.
    private boolean isLoginAvailable(String loginType) {
        for (AppConfigInfo info : mList) {
            if (loginType.equalsIgnoreCase(info.getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the pending code once and then clears it, so later resumes do not send the same
        // login again.
        if (!TextUtils.isEmpty(code)) {
            thirdLogin(code, "weixin");
            code = null;
        }

    }


    private void clearData() {
        Tools.removeCookies(this);
        SharedPreferencesUtil.clearUserInfoWithoutLoginInfo();
    }

    @Override
    protected void initListener() {

        mIvBack.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvAccountLogin.setOnClickListener(this);
        mTvPhoneLogin.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvChangeWay.setOnClickListener(this);
        mEtUserAccount.addTextChangedListener(this);
        mEtUserPassword.addTextChangedListener(this);
        mEtUserPhone.addTextChangedListener(this);
        mEtUserCaptcha.addTextChangedListener(this);

        mTvGetCaptcha.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mIvWeChat.setOnClickListener(this);
        mIvAlipay.setOnClickListener(this);
        mIvFace.setOnClickListener(this);
        mIvGesture.setOnClickListener(this);
        mEtUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rejects any non-digit edit by putting back the last accepted text. For example,
                // with "138" accepted, typing "a" gives "138a", so a toast appears and the field
                // is reset to "138" with the cursor at the end. That setText runs the watchers
                // again with digits only, which stops the loop.
                if (!TextUtils.isDigitsOnly(s)) {
                    Tools.showToast("请输入手机号码");
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(s);
                    StringBuffer logText = new StringBuffer();
                    if (!Tools.isEmpty(mOriginalString)) {
                        logText.append(mOriginalString);
                    }
                    if (m.find()) {
                        logText.append("");
                    }
                    if (mEtUserAccount != null) {
                        mEtUserAccount.setText(logText.toString().trim());
                        mEtUserAccount.setSelection(mEtUserAccount.getText().toString().trim().length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the text after every change. It is what the rejection above falls back to,
                // so a non-digit first edit empties the field.
                mOriginalString = mEtUserAccount.getText().toString().trim();
            }
        });
    }

    // The last account text that made it through the watcher. It is null before the first edit.
    private String mOriginalString;

    @Override
    public void onBackPressed() {
        // Set before either branch, so the caller sees a cancelled result whichever way the screen
        // closes.
        setResult(RESULT_CANCELED);
        if (isTokenExpired) {
            isTokenExpired = false;
            // After an expired session, going back leads to the main screen instead of the screen
            // that opened the login.
            Routers.open(this, "router://MainActivity");
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.iv_show_password) {
            mIvShowPassword.setSelected(!mIvShowPassword.isSelected());
            // The selected state of the eye icon picks which of two input types the password field
            // uses. Toggling flips it back and forth.
            mEtUserPassword.setInputType(mIvShowPassword.isSelected() ? 145 : 129);
        } else if (id == R.id.tv_login_forget_pwd) {
            turnToNextActivity(ForgetPwdActivity.class);
            // Clears the password when the user leaves to reset it.
            mEtUserPassword.getText().clear();
        } else if (id == R.id.tv_register) {
            turnToNextActivity(RegisterActivity.class);
        } else if (id == R.id.tv_account_login) {
            // The arguments are password first, then account, matching the order of login's
            // parameters.
            login(mEtUserPassword.getText().toString().trim(), mEtUserAccount.getText().toString().trim());
        } else if (id == R.id.iv_wechat_login) {
            wechatLogin();
        } else if (id == R.id.iv_alipay_login) {
            aliLogin();
        } else if (id == R.id.iv_face_login) {
            turnToActivityForResult(FaceLoginActivity.class, 423);
        } else if (id == R.id.iv_gesture_login) {
            turnToActivityForResult(LoginVerifyGestureActivity.class, 422);
        } else if (id == R.id.tv_phone_login) {
            // Login type 2 makes quickLogin set the mobile number, so the empty identity card
            // passed here is not used.
            quickLogin(mEtUserPhone.getText().toString().trim(), mEtUserCaptcha.getText().toString().trim(), "", 2);
        } else if (id == R.id.tv_login_change_captcha) {
            // Switches between the two login forms. The label always names the form that is not
            // showing, and change() clears the fields of the form being left.
            if (mLlAccountLogin.getVisibility() == View.VISIBLE) {
                mLlAccountLogin.setVisibility(View.GONE);
                mLlPhoneLogin.setVisibility(View.VISIBLE);
                mTvChangeWay.setText("账号密码登录");
                change(mEtUserAccount, mEtUserPassword, mIvShowPassword);
            } else {
                mLlAccountLogin.setVisibility(View.VISIBLE);
                mLlPhoneLogin.setVisibility(View.GONE);
                mTvChangeWay.setText("手机号登录");
                change(mEtUserPhone, mEtUserCaptcha, null);
            }
        } else if (id == R.id.tv_get_captcha) {
            showCaptchaDialog(mEtUserPhone.getText().toString().trim());
        }
    }

    // Clears the given fields, resets the eye icon if one is passed, and stops any running SMS
    // countdown so the resend button is not left counting for a form that was left. Passing null
    // skips that item.
    private void change(EditText et1, EditText et2, ImageView iv) {
        if (et1 != null) {
            et1.getText().clear();
        }
        if (et2 != null) {
            et2.getText().clear();
        }
        if (iv != null) {
            iv.setSelected(false);
        }
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    private void showCaptchaDialog(String phone) {
        // The empty check comes before the format check, so a blank number gets its own message.
        if (Tools.isEmpty(phone)) {
            Tools.showToast("请输入手机号码");
            return;
        }
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确格式的手机号码");
            return;
        }
        // Only a number that passes both checks starts the image captcha request. The flow goes on
        // in the public showCaptchaDialog overload below.
        mLoginController.getImageCaptcha(phone);

    }

    /**
     * 弹出图形验证码
     */
    public void showCaptchaDialog(CommonInfo data, final String phone) {
        if (Tools.isShow(this)) {
            Tools.hideInput(mEtUserPhone);
        }
        // Falls back to an empty string when no data came back. Otherwise the payload is cast to
        // String for the swipe dialog.
        String captchaObject = "";
        if (data != null && data.getData() != null) {
            captchaObject = (String) data.getData();
        }
        SwipeCaptchaDialog swipeDialog = new SwipeCaptchaDialog(this, captchaObject);
        swipeDialog.setOnSuccessListener(new SwipeCaptchaDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // The SMS code is only requested after the swipe puzzle is solved. Closing the
                // dialog without solving it sends nothing.
                getCaptcha(phone);
            }
        });
        swipeDialog.show();
    }

    /**
     * 获取短信验证码
     */
    private void getCaptcha(String phone) {
        mLoginController.getLoginCaptcha(phone);
    }

    public void getCaptchaSuccess() {
        // 60000 ms in 1000 ms steps gives 60 ticks on the resend button. The timer is kept in a
        // field so change() and onDestroy can cancel it. Each success creates a new timer.
        mCountDownTimerUtils = new CountDownTimerUtils(mTvGetCaptcha, 60000, 1000);
        mCountDownTimerUtils.setTickText("s后重新发送");
        mCountDownTimerUtils.setFinishedTextColor("#0877F0");
        mCountDownTimerUtils.setFinishedText("获取验证码");
        mCountDownTimerUtils.setTickTextColor("#666666");
        mCountDownTimerUtils.start();
        mTvGetCaptcha.setTextColor(getResources().getColor(com.yx.dtlogin.R.color.grey_666));
    }

    private void quickLogin(String phone, String captcha, String identityCard, int loginType) {
        // Only the phone format is checked here. An empty captcha is allowed and simply left off
        // the body.
        if (!RegExUtil.isPhoneNumber(phone)) {
            Tools.showToast("请输入正确格式的手机号码");
            return;
        }
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        UserLogin userLogin = new UserLogin();
        // Both device IDs are attached to every login body built in this class.
        userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
        userLogin.setAliDeviceId(App.sDeviceId);
        userLogin.setType(mType);
        userLogin.setLoginType(loginType);
        // Login type 1 sends the identity card instead of the mobile number. The phone format
        // check above still applies in that case.
        if (loginType == 1) {
            userLogin.setIdentityCard(identityCard);
        } else {
            userLogin.setMobile(phone);
        }
        if (!Tools.isEmpty(captcha)) {
            userLogin.setCaptcha(captcha);
        }
        mLoginController.quickLogin(userLogin);
    }

    /**
     * 判断微信客户端是否存在
     */
    public static boolean isWxInstall(Context context) {
        // Walks every installed package looking for the WeChat package name. A null list counts as
        // not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        if (!isWxInstall(this)) {
            Tools.showToast("未安装微信");
            return;
        }
        // Kept in a field so onDestroy can unregister and detach it. registerApp must run before
        // sendReq.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for user-info authorization. The state value is sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "com.midanor.lngagovernment";
        api.sendReq(req);
    }

    /**
     * 判断支付宝客户端是否存在
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    private void aliLogin() {
        if (!(hasApplication())) {
            Tools.showToast("未安装支付宝");
            return;
        }
        // The rest of the Alipay flow continues in the controller once the auth info has been
        // fetched.
        if (mLoginController != null) {
            mLoginController.getAlipayAuthInfo();
        }
    }


    // Builds an account login body with both device IDs and mType. The controller also gets mType
    // separately.
    private void login(String password, String loginName) {
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        UserLogin userLogin = new UserLogin();
        userLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
        userLogin.setAliDeviceId(App.sDeviceId);
        userLogin.setPassword(password);
        userLogin.setLoginname(loginName);
        userLogin.setType(mType);
        mLoginController.login(userLogin, mType);
    }

    // Called from onResume with the "weixin" channel. Whatever the channel, it goes through the
    // controller's alipayQuickLogin together with mType.
    public void thirdLogin(String code, String channel) {
        DeviceUuidUtil deviceUuidUtil = new DeviceUuidUtil(this);
        ThirdLogin thirdLogin = new ThirdLogin();
        thirdLogin.setPhoneDeviceId(deviceUuidUtil.getUuid());
        thirdLogin.setAliDeviceId(App.sDeviceId);
        thirdLogin.setCode(code);
        thirdLogin.setChannel(channel);
        mLoginController.alipayQuickLogin(thirdLogin, mType);
    }

    // Only afterTextChanged does work for the shared watcher.
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        if (!Tools.isEmpty(mEtUserAccount.getText().toString().trim())) {
            mIvAccount.setSelected(true);
        } else {
            mIvAccount.setSelected(false);
        }
        if (!Tools.isEmpty(mEtUserPassword.getText().toString().trim())) {
            mIvPwd.setSelected(true);
        } else {
            mIvPwd.setSelected(false);
        }

        // The account login button is enabled only when both the account and the password are
        // non-blank after trimming.
        if (!Tools.isEmpty(mEtUserAccount.getText().toString().trim())
                && !Tools.isEmpty(mEtUserPassword.getText().toString().trim())) {
            mTvAccountLogin.setEnabled(true);
        } else {
            mTvAccountLogin.setEnabled(false);
        }
        if (!Tools.isEmpty(mEtUserPhone.getText().toString().trim())) {
            mIvPhone.setSelected(true);
        } else {
            mIvPhone.setSelected(false);
        }
        if (!Tools.isEmpty(mEtUserCaptcha.getText().toString().trim())) {
            mIvCaptcha.setSelected(true);
        } else {
            mIvCaptcha.setSelected(false);
        }

        // Likewise, phone login is enabled only when both the phone number and the captcha are
        // non-blank.
        if (!Tools.isEmpty(mEtUserPhone.getText().toString().trim())
                && !Tools.isEmpty(mEtUserCaptcha.getText().toString().trim())) {
            mTvPhoneLogin.setEnabled(true);
        } else {
            mTvPhoneLogin.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WeChat API object and stops the countdown so neither outlives this screen.
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 422: gesture login, 423: face login
        if (422 == requestCode || 423 == requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
