/*
 * Drives identity verification for the account screens. Each public method builds a request from
 * the stored access token plus caller or cached data, and sends it through the shared remote user
 * or business repository. On the callback it dismisses the progress dialog, shows a toast, and
 * either navigates or hands the result to the hosting activity, which it picks out with instanceof
 * checks. Name and ID number are shared state filled only by fetchUseInfo, so that call must
 * succeed before bankAuth or driveAuth sends them. Verification successes also report a reward
 * action through addCommonPoint, whose response is ignored.
 */
package com.midanor.dtuser.controller;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.CountDownTimerUtils;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtbase.view.CustomToast;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AliPayNameAuth;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.BankAuth;
import com.midanor.dtdataengine.body.DrivingAuth;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuser.activity.AliRealNameAuthActivity;
import com.midanor.dtuser.activity.AuthIdentityActivity;
import com.midanor.dtuser.activity.NameAuthActivity;
import com.midanor.dtuser.activity.PersonInfoActivity;
import com.midanor.dtuser.activity.SkipNameAuthActivity;

public class AuthIdentityController extends BaseController {

    /**
     * Key passed with the user-info request in fetchUseInfo.
     */
    public static final String USER_INFO = "UserInfo";

    /**
     * Read once at construction, so bankAuth, driveAuth and fetchUseInfo never see a token saved
     * later. The other methods read the preference again on each call.
     */
    private String token;
    /**
     * Set only in fetchUseInfo's success callback and null until then; the same holds for idNum.
     */
    private String userName;
    private String idNum;

    public AuthIdentityController(BaseActivity baseActivity) {
        super(baseActivity);
        token = SharedPreferencesUtil.getString("access_token", "");
    }

    /**
     * Submits a bank-card check that combines the cached name and ID number with the caller's card
     * number and phone. On success it records the real-person reward action and opens
     * AuthIdentityActivity; on failure it shows the server's error detail.
     */
    public void bankAuth(String bankNo, String mobile) {

        showDialog("认证中...");

        BankAuth bankAuth = new BankAuth();
        bankAuth.setToken(token);
        bankAuth.setRealName(userName);
        bankAuth.setIdCode(idNum);
        bankAuth.setBankNo(bankNo);
        bankAuth.setMobile(mobile);
        bankAuth.setChannel("bankAuth");

        DataRepository.sRemoteUserDataRepository.bankIdentity(bankAuth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                addCommonPoint("complateRealPeople");
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Same flow as bankAuth for a driving licence, reusing the cached name and ID number and the
     * same reward action on success.
     */
    public void driveAuth(String licenseNo) {

        showDialog("认证中...");

        DrivingAuth drivingAuth = new DrivingAuth();

        drivingAuth.setDriverLicence(licenseNo);
        drivingAuth.setIdCard(idNum);
        drivingAuth.setName(userName);
        drivingAuth.setToken(token);
        drivingAuth.setChannel("driverAuth");

        DataRepository.sRemoteUserDataRepository.drivingIdentity(drivingAuth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                Tools.showToast("认证成功");
                addCommonPoint("complateRealPeople");
                mBaseActivity.turnToActivity(AuthIdentityActivity.class);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    public void oldAuth(String accountNo, String fundName, String password) {

    }

    public void fundAuth(String accountNo, String password) {

    }

    /**
     * Loads the profile and caches the name and ID number that bankAuth and driveAuth send; a
     * failed load leaves both unchanged.
     */
    public void fetchUseInfo() {
        Token token = new Token(this.token);
        ParamInfo<UserInfo> paramInfo = new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo info) {
                userName = info.getData().getUsername();
                idNum = info.getData().getOriginalIdnum();

                // When hosted by SkipNameAuthActivity, the name is replaced by the original name
                // instead of the username, and the profile data is handed to the activity's
                // initUser.
                if (mBaseActivity instanceof SkipNameAuthActivity) {
                    idNum = info.getData().getOriginalIdnum();
                    userName = info.getData().getOriginalName();

                    ((SkipNameAuthActivity) mBaseActivity).initUser(info.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, USER_INFO);
        DataRepository.sRemoteUserDataRepository.getUserInfo(token, paramInfo);
    }

    /**
     * Returns true for a mobile number that RegExUtil accepts. Otherwise it toasts a prompt and
     * returns false, so getForgotCaptcha sends nothing.
     */
    private boolean isGetForgotCaptcha(ForgotVerificationCode body) {
        if (RegExUtil.isPhoneNumber(body.getMobile())) {
            return true;
        } else {
            Tools.showToast("请输入正确的手机号");
            return false;
        }
    }

    public void getForgotCaptcha(ForgotVerificationCode body, AppCompatButton button) {
        if (isGetForgotCaptcha(body)) {
            showDialog();
            DataRepository.sRemoteUserDataRepository.getForgotVerificationCode(body, new IRequestCallback<VerificationCodeInfo>() {
                @Override
                public void onFetchSuccess(VerificationCodeInfo verificationCodeInfo) {
                    dismissDialog();
                    // 60000 ms in total with 1000 ms ticks gives a 60-second countdown, one step
                    // per second, on the button. The timer starts only after the code request
                    // succeeds.
                    new CountDownTimerUtils(button, 60000, 1000).start();
                }

                @Override
                public void onFetchFail(ErrorMessage error) {
                    dismissDialog();
                    Tools.showToast(error.getErrorDetail());
                }
            });
        }
    }


    /**
     * Submits a name and ID check built by the caller. From NameAuthActivity it records the
     * real-name reward and lets the activity's handleGoto decide what comes next, with no toast.
     * From any other host it toasts, records the real-person reward and opens PersonInfoActivity
     * when from equals "PersonInfoActivity", otherwise AuthIdentityActivity.
     */
    public void authIdentity3(AuthBody authBody, final String from) {
        showDialog("认证中...");
        DataRepository.sRemoteUserDataRepository.authenticate(authBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                if (mBaseActivity instanceof NameAuthActivity) {
                    addCommonPoint("completeRealName");
                    ((NameAuthActivity) mBaseActivity).handleGoto();
                } else {
                    Tools.showToast("认证成功");
                    addCommonPoint("complateRealPeople");

                    // TextUtils.equals accepts null, so a null from falls through to
                    // AuthIdentityActivity.
                    if (TextUtils.equals(from, "PersonInfoActivity")) {
                        mBaseActivity.turnToActivity(PersonInfoActivity.class);
                    } else {
                        mBaseActivity.turnToActivity(AuthIdentityActivity.class);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Fetches a bank-verification page address and opens it; no progress dialog is used here.
     */
    public void getBankAuthUrl() {

        String token = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteUserDataRepository.getBankAuthUrl(new Token(token), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

                if (info != null && info.getData() != null) {
                    // The response data is cast directly to String before being opened.
                    String url = (String) info.getData();
                    OpenUrlUtil.openUrl(mBaseActivity, url, false);
                }

                // The NameAuthActivity host closes even when no address came back.
                if (mBaseActivity instanceof NameAuthActivity) {
                    mBaseActivity.finish();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                Tools.showToast(error.getErrorDetail());
            }
        });

    }

    /**
     * Requests an authorization string and forwards it to AliRealNameAuthActivity.getAuthCode.
     * Other hosts receive nothing, and a null response or null data is dropped without a message.
     */
    public void getAuthInfo() {

        showDialog();

        String token = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteUserDataRepository.getAuthInfo(new Token(token), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

                dismissDialog();

                if (info != null && info.getData() != null) {
                    String authInfo = (String) info.getData();

                    if (mBaseActivity instanceof AliRealNameAuthActivity) {
                        ((AliRealNameAuthActivity) mBaseActivity).getAuthCode(authInfo);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {

                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Sends the authorization code obtained by the host screen with the current token. Success
     * records the real-person reward and closes the AliRealNameAuthActivity host.
     */
    public void aliPayNameAuth(String authCode) {


        showDialog();

        String token = SharedPreferencesUtil.getString("access_token", "");

        AliPayNameAuth aliPayNameAuth = new AliPayNameAuth();
        aliPayNameAuth.setAuthCode(authCode);
        aliPayNameAuth.setToken(token);

        DataRepository.sRemoteUserDataRepository.aliPayNameAuth(aliPayNameAuth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {

                dismissDialog();
                Tools.showToast("提交认证成功");
                addCommonPoint("complateRealPeople");

                if (mBaseActivity instanceof AliRealNameAuthActivity) {
                    ((AliRealNameAuthActivity) mBaseActivity).finish();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                Tools.showToast(error.getErrorDetail());
            }
        });
    }

    /**
     * Reports a reward action string to the business repository. Success and failure are both
     * ignored, so callers continue without waiting.
     */
    public void addCommonPoint(String action) {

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
     * Builds a two-line toast, returning early when info, its point data or its display text is
     * empty. Otherwise the first line is the display text and the second a fixed prefix followed
     * by the point count, so 5 points gives the prefix then "5".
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
