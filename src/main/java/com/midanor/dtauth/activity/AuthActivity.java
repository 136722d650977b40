/*
 * Collects a name and ID number, prefilled and locked when the profile already holds them, then
 * runs a face liveness check and submits the result for identity verification. initView asks
 * AuthController for the profile, setUserInfo applies it, and authSuccess and authFail show the
 * verification outcome. The submit button checks the ID, checkPermission asks for storage and
 * camera access when needed, and applyAuth launches CTIDLiveDetectActivity. onActivityResult turns
 * its thumbnail into an AuthBody. mHasName and mHasId, set in setUserInfo, decide which fields
 * afterTextChanged still reads into mName and mId and when the button is enabled.
 */
package com.midanor.dtauth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.annotation.Router;
import com.midanor.dtauth.R;
import com.midanor.dtauth.controller.AuthController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtrouter.Routers;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公安部实人认证界面
 */
@Router(booleanParams = {"isAuth"}, value = {"AuthActivity/:isAuth"})
public class AuthActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText mEtName;
    private EditText mEtId;
    private TextView mTvAuth;

    // Values sent in the AuthBody: the profile's original fields from setUserInfo, or trimmed
    // input from afterTextChanged.
    private String mName;
    private String mId;

    // True when the profile already has that value; the field is then locked and afterTextChanged
    // stops reading it.
    private boolean mHasName;
    private boolean mHasId;
    private boolean mIsAuth; // 是否已经认证过

    private AuthController mAuthController;

    @Override
    protected int initLayout() {
        return R.layout.dtauth_activity_gonganbu_auth;
    }

    @Override
    protected void findView() {
        mEtId = (EditText) findViewById(R.id.et_input_id);
        mEtName = (EditText) findViewById(R.id.et_input_name);
        mTvAuth = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initDefaultTitle("辽宁公安实人认证");

        // Route parameter declared in @Router; it defaults to false when the extra is absent.
        mIsAuth = getIntent().getBooleanExtra("isAuth", false);

        mAuthController = new AuthController(this);
        // Until setUserInfo runs, both flags are false, so afterTextChanged treats both fields as
        // editable.
        mAuthController.getUserInfo();
    }

    @Override
    protected void initListener() {
        mTvAuth.setOnClickListener(this);
        mEtId.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    /**
     * 获取用户信息(判断是否可以编辑输入框)
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        // With no profile data, both fields stay editable and the button stays disabled until
        // afterTextChanged sees both filled.
        if (userInfo != null && userInfo.getData() != null) {
        if (!Tools.isEmpty(userInfo.getData().getOriginalName())) {
            mHasName = true;
            // mName holds the original name for submission while the field displays getUsername,
            // so the shown and sent values can differ.
            mName = userInfo.getData().getOriginalName();
                mEtName.setText(userInfo.getData().getUsername());
            // TYPE_NULL gives the field no text input type, so the soft keyboard cannot edit the
            // value that came from the profile.
            mEtName.setInputType(InputType.TYPE_NULL);
        } else {
            mHasName = false;
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (!Tools.isEmpty(userInfo.getData().getOriginalIdnum())) {
            mHasId = true;
            mId = userInfo.getData().getOriginalIdnum();
                mEtId.setText(userInfo.getData().getIdnum());
            mEtId.setInputType(InputType.TYPE_NULL);
        } else {
            mHasId = false;
            mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The button is enabled here only when the profile has both values; otherwise
        // afterTextChanged enables it once the missing field is typed.
        if (mHasName && mHasId) {
            mTvAuth.setEnabled(true);
        } else {
            mTvAuth.setEnabled(false);
        }
        } else {
            mHasId = false;
            mHasName = false;
            mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
            mTvAuth.setEnabled(false);
        }
    }


    /**
     * 文本过滤
     * @param length
     * @return
     */
    private InputFilter getInputFilter(final int length) { //参数length为设定的最大长度
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // keep is how many new characters fit: the limit minus what dest keeps after the
                // replaced range dend-dstart is removed. Example: length 18, dest of 15
                // characters, nothing replaced gives keep 3.
                int keep = length - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    return "";
                } else if (keep >= end - start) {
                    // A space is rejected only when the whole insertion fits and is a single "
                    // ". Spaces inside a longer paste still get through.
                    if (source.subSequence(start, end).toString().equals(" ")) { //空格不输入
                        Tools.showToast("不能含空字符串");
                        return "";
                    }
                    return null; //保留原始输入
                } else {
                    // keep becomes an end index into source. Inserting "abcd" with start 0 and
                    // keep 3 returns "abc".
                    keep += start;
                    // If the cut would split a surrogate pair, the high surrogate is dropped as
                    // well; if nothing is left, the insert is rejected.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep); //source有多餘文字，只保留前半部分
                }
            }
        };
    }


    /**
     * 认证失败
     * @param errorMessage
     */
    public void authFail(ErrorMessage errorMessage) {
        Tools.showToast(errorMessage.getErrorDetail());
    }

    /**
     * 认证成功
     * @param commonInfo
     */
    public void authSuccess(CommonInfo commonInfo) {
        Tools.showToast("认证成功");
        // The verification screen opens through the router; this activity is not finished here.
        Routers.open(this, "router://AuthIdentityActivity");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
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
        // Runtime permissions start with Android 6.0 (M); on older versions they are granted at
        // install, so detection starts directly.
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
            // A null list means no permission is missing, so detection starts at once.
            if (null == permissionList) {
                applyAuth();
            } else {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                // Request code 0 must match the case handled in onRequestPermissionsResult.
                requestPermissions(permissions, 0);
            }
        } else {
            applyAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Starting from length > 0 makes an empty result, as from an interrupted request,
                // count as denied; a single denial also blocks applyAuth.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    applyAuth();
                } else {
                    Toast.makeText(this, R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 认证
     */
    public void applyAuth() {
        Intent intent = new Intent(this, CTIDLiveDetectActivity.class);
        // Request code 20 is the value onActivityResult checks for.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result or missing data, such as a cancelled detection, is ignored without a
        // message.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("result");
            boolean isSuccess = bundle.getBoolean("check_pass");
            // 收到验证通过结果的逻辑
            String reason = bundle.getString("mBadReason");
            if (isSuccess) {
                byte[] bytes = bundle.getByteArray("pic_thumbnail");
                byte[] secret = bundle.getByteArray("encryption");
                // A pass without both thumbnail and encryption bytes does nothing; the encryption
                // bytes are only checked for presence and are not put into the AuthBody.
                if (null != bytes && null != secret) {
                    String token = SharedPreferencesUtil.getString("access_token", "");
                    AuthBody authBody = new AuthBody();
                    authBody.setName(mName);
                    authBody.setIdCode(mId);
                    // NO_WRAP keeps the Base64 text on one line, without a line break every 76
                    // characters.
                    authBody.setImage(Base64.encodeToString(bytes, Base64.NO_WRAP));
                    authBody.setToken(token);
                    authBody.setAuthChannelId("22");
                    mAuthController.authIdentity(authBody);
                }
            } else if (reason != null && reason.equalsIgnoreCase("001")) {
                Tools.showToast("抱歉！请确保人脸始终在屏幕中");
            } else if (reason != null && reason.equalsIgnoreCase("002")) {
                Tools.showToast("抱歉！请确保屏幕中只有一张脸");
            } else if (reason != null && reason.equalsIgnoreCase("003")) {
                Tools.showToast("抱歉！您的动作不符合");
            } else if (reason != null && reason.equalsIgnoreCase("004")) {
                Tools.showToast("抱歉！您的照片损坏太大");
            } else if (reason != null && reason.equalsIgnoreCase("005")) {
                Tools.showToast("抱歉！您周围的环境光线过暗");
            } else if (reason != null && reason.equalsIgnoreCase("006")) {
                Tools.showToast("抱歉！您周围的环境光线过亮");
            } else if (reason != null && reason.equalsIgnoreCase("007")) {
                Tools.showToast("活检受到攻击");
            } else if (reason != null && reason.equalsIgnoreCase("008")) {
                Tools.showToast("抱歉！超时");
            } else if (reason != null && reason.equalsIgnoreCase("101")) {
                Tools.showToast("抱歉！请您保持静止不动");
            } else {
                Tools.showToast("抱歉！您的动作不符合");
            }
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
            if (!Tools.isEmpty(mEtName.getText().toString().trim()) &&
                    !Tools.isEmpty(mEtId.getText().toString().trim())) {
                mName = mEtName.getText().toString().trim();
                mId = mEtId.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }
        // Only the name is editable here; the profile ID already in mId is kept.
        if (mHasId && !mHasName) {
            if (!Tools.isEmpty(mEtName.getText().toString().trim())) {
                mName = mEtName.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }
        // Only the ID is editable here; the profile name already in mName is kept.
        if (!mHasId && mHasName) {
            if (!Tools.isEmpty(mEtId.getText().toString().trim())) {
                mId = mEtId.getText().toString().trim();
                mTvAuth.setEnabled(true);
            } else {
                mTvAuth.setEnabled(false);
            }
        }
    }

}
