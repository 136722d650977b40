/*
 * Turns each UserData operation into an asynchronous Retrofit request and reports the outcome to
 * the caller's IRequestCallback. Requests go to the user service or the credit service, both
 * obtained from RetrofitUtil. In every handler shown, one branch runs per reply. Most handlers
 * treat a non-null body whose isSuccess() is true as success and otherwise report the body's
 * getErrorDetail(), using the shared NET_ERROR text when there is no body or the transport fails.
 * Some handlers add a result-code-3 branch, some forward the body without checking it, and
 * getCommonCallback packages the plain CommonInfo pattern for reuse. The personal-info,
 * legal-person-info and collection fetches also store a successful reply through setCacheData,
 * keyed by the id in their ParamInfo.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.AliPayNameAuth;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.AllSecurityQuestions;
import com.midanor.dtdataengine.bean.AskInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ConnectedAccountResult;
import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EmailVerificationCodeInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.ImageCodeInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.OfficeInfo;
import com.midanor.dtdataengine.bean.OfficeListInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.RegisterCardTypeInfo;
import com.midanor.dtdataengine.bean.RegisterCountryInfo;
import com.midanor.dtdataengine.bean.SecurityLevelInfo;
import com.midanor.dtdataengine.bean.UserCredentialState;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.AliBindLogin;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Apas;
import com.midanor.dtdataengine.body.AuthBody;
import com.midanor.dtdataengine.body.AuthForPwdIdentity;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.dtdataengine.body.AuthIdentityBody;
import com.midanor.dtdataengine.body.BankAuth;
import com.midanor.dtdataengine.body.BindEmail;
import com.midanor.dtdataengine.body.BindEmailCaptcha;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.body.ConnectedAccountInfo;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.DownloadLicenseBody;
import com.midanor.dtdataengine.body.DrivingAuth;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.FundAuth;
import com.midanor.dtdataengine.body.GetSecurityQuestion;
import com.midanor.dtdataengine.body.HealthAuth;
import com.midanor.dtdataengine.body.Mobile;
import com.midanor.dtdataengine.body.MohrssAuth;
import com.midanor.dtdataengine.body.MyAsk;
import com.midanor.dtdataengine.body.PoliceAuthResult;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.SetName;
import com.midanor.dtdataengine.body.SetSecurityQuestion;
import com.midanor.dtdataengine.body.ThirdAccountBinding;
import com.midanor.dtdataengine.body.ThirdAccountRegister;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UnbindPhoneNumber;
import com.midanor.dtdataengine.body.UnbindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.body.UserCredentialStateBody;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.UserData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteUserDataRepository implements UserData {
    /**
     * Fallback message for failures that carry no server text. Retrofit gives a null body for
     * non-2xx status codes, so an HTTP 500 reply shows this same text even though the network
     * itself worked.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Stores a JSON string that is already serialized under the given id. Because the call is
     * insertOrReplace, a second write with the same id overwrites the earlier row instead of
     * adding a duplicate. fetchCollection reaches this overload because it passes a String.
     */
    private void setCacheData(String id, String json) {
        CacheData cacheData = new CacheData(id, json);
        DataRepository.sDaoSession.insertOrReplace(cacheData);
    }

    /**
     * Serializes info with a new Gson instance and then stores it like the String overload.
     * getPersonInfo and getLegalPersonInfo land here because they pass the response object. Java
     * picks the overload by static type, so a String argument goes to the other method and is
     * stored as is, not wrapped in JSON quotes.
     */
    private void setCacheData(String id, Object info) {
        CacheData cacheData = new CacheData(id, new Gson().toJson(info));
        DataRepository.sDaoSession.insertOrReplace(cacheData);
    }

    /**
     * Shared handler for the methods that need only the plain CommonInfo pattern: success needs a
     * non-null body with isSuccess(), any other reply reports the body's error detail or
     * NET_ERROR, and transport failures report NET_ERROR. Each call builds a new instance, so the
     * callbacks of concurrent requests stay separate.
     */
    private Callback<CommonInfo> getCommonCallback(final IRequestCallback<CommonInfo> callback) {
        return new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // body() is read several times. For a reply that was parsed, Retrofit returns the
                // same object each time, so the null test made here still holds for the later
                // reads in this branch.
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    // Worked example: an HTTP 200 body with isSuccess() false yields its
                    // getErrorDetail(); an HTTP 404 has a null body in Retrofit and yields
                    // NET_ERROR instead.
                    callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                // The throwable is not inspected, so a timeout, a refused connection and a JSON
                // parse failure all produce the same NET_ERROR message.
                callback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        };
    }

    @Override
    public void login(UserLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        // The handler is written out inline because getCommonCallback is typed for CommonInfo
        // only. The branching is the same, with the null test written as body() == null and the
        // ternary arms swapped.
        RetrofitUtil.getUserService().login(login).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void legalPersonLogin(UserLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        // Same flow as login, aimed at the legalPersonLogin endpoint. Both methods deliver a
        // LoginInfo, so callers can handle either reply in the same way.
        RetrofitUtil.getUserService().legalPersonLogin(login).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void loginOut(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {
        // There is no null or isSuccess test here. Any HTTP reply, including an error status whose
        // body Retrofit leaves null, goes to onFetchSuccess, so the caller has to accept a null
        // CommonInfo. Only a transport failure reaches onFetchFail.
        RetrofitUtil.getUserService().loginOut(token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getRegistrationVerificationCode(VerificationCode code, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Requests a registration code. A server refusal, for example a body with isSuccess()
        // false, reaches the caller as that body's getErrorDetail() text.
        RetrofitUtil.getUserService().getRegistrationVerificationCode(code).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void verifyOfFirstStepRegistration(FirstStepRegistration registration,
                                              final IRequestCallback<FirstStepRegistrationInfo> iRequestCallback) {
        // Uses the standard success test but returns the richer FirstStepRegistrationInfo type, so
        // the caller can read fields from the first-step reply before it starts
        // verifyOfSecondStepRegistration.
        RetrofitUtil.getUserService().verifyOfFirstStepRegistration(registration).enqueue(new Callback<FirstStepRegistrationInfo>() {
            @Override
            public void onResponse(Call<FirstStepRegistrationInfo> call, Response<FirstStepRegistrationInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<FirstStepRegistrationInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void verifyOfSecondStepRegistration(SecondStepRegistration registration,
                                               final IRequestCallback<CommonInfo> iRequestCallback) {
        // Second registration step. It is handled like the first step but yields a plain
        // CommonInfo, so the caller only learns whether it succeeded and any error detail.
        RetrofitUtil.getUserService().verifyOfSecondStepRegistration(registration).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getUserInfo(Token token, final ParamInfo<UserInfo> paramInfo) {
        RetrofitUtil.getUserService().getUserInfo(token).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3) {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                } else {
                    // Every remaining case ends here: a non-null body with a code other than 3
                    // gives its error detail, and a null body gives NET_ERROR.
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void uploadImg(MultipartBody part, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The multipart body goes out exactly as the caller built it; this method adds no parts
        // and sets no headers.
        RetrofitUtil.getUserService().uploadImg(part).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void updateAvatar(SetAvatar avatar, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Updates the avatar through the updateAvatar endpoint.
        RetrofitUtil.getUserService().updateAvatar(avatar).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // A result code of 0 also counts as success. For example, a body with isSuccess()
                // false and code 0 reaches onFetchSuccess, while the same body with code 1 goes to
                // onFetchFail with its error detail.
                if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0))
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void updateLegalAvatar(SetAvatar avatar, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Same loosened success rule as updateAvatar (isSuccess() or code 0), aimed at the
        // legal-person endpoint.
        RetrofitUtil.getUserService().updateLegalAvatar(avatar).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0))
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                // This failure path passes the throwable's own message instead of NET_ERROR, so
                // the caller may see raw exception text, or null when the throwable has no
                // message.
                iRequestCallback.onFetchFail(new ErrorMessage(t.getMessage()));
            }
        });
    }


    @Override
    public void setName(SetName name, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends the SetName body through the standard success test; the caller gets the CommonInfo
        // reply unchanged on success.
        RetrofitUtil.getUserService().setName(name).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void setNickname(EditUserInfo editUserInfo, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reuses the EditUserInfo body type that editUserInfo also sends, but targets setNickname
        // and has no result-code-3 branch, so code 3 arrives as a plain error detail.
        RetrofitUtil.getUserService().setNickname(editUserInfo).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getForgotVerificationCode(ForgotVerificationCode code, final IRequestCallback<VerificationCodeInfo> iRequestCallback) {
        // The service method is named getForgetVerificationCode while this method says Forgot. The
        // reply is a VerificationCodeInfo rather than CommonInfo, so the success path carries that
        // richer type.
        RetrofitUtil.getUserService().getForgetVerificationCode(code).enqueue(new Callback<VerificationCodeInfo>() {
            @Override
            public void onResponse(Call<VerificationCodeInfo> call, Response<VerificationCodeInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<VerificationCodeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void resetPassword(ResetPwd resetPwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends the reset through the resetPwd endpoint; failures follow the usual
        // detail-or-NET_ERROR rule.
        RetrofitUtil.getUserService().resetPwd(resetPwd).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha captcha, IRequestCallback<CommonInfo> iRequestCallback) {
        // Delegates to getCommonCallback, so its behaviour stays in step with every other method
        // that uses the shared handler.
        RetrofitUtil.getUserService().getUnbindPhoneNumberCaptcha(captcha).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback) {
        // Also uses the shared handler; the caller is expected to supply the code obtained through
        // getUnbindPhoneNumberCaptcha in the UnbindPhoneNumber body.
        RetrofitUtil.getUserService().unbindPhoneNumber(unbindPhoneNumber).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void checkOldMobile(BindPhoneNumber checkPwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reuses the BindPhoneNumber body type for the old-number check. The inline handler
        // follows the same rules as getCommonCallback.
        RetrofitUtil.getUserService().checkOldMobile(checkPwd).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha captcha, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Requests the code for binding a number. The handler is equivalent to getCommonCallback,
        // written inline.
        RetrofitUtil.getUserService().getBindPhoneNumberCaptcha(captcha).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bindPhoneNumber(BindPhoneNumber bindPhoneNumber, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Binds the number; this is the step that follows getBindPhoneNumberCaptcha.
        RetrofitUtil.getUserService().bindPhoneNumber(bindPhoneNumber).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getBindEmailCaptcha(BindEmailCaptcha captcha, final IRequestCallback<EmailVerificationCodeInfo> iRequestCallback) {
        // Returns EmailVerificationCodeInfo instead of CommonInfo, so the shared helper cannot be
        // used and the same pattern is written inline for this type.
        RetrofitUtil.getUserService().getBindEmailCaptcha(captcha).enqueue(new Callback<EmailVerificationCodeInfo>() {
            @Override
            public void onResponse(Call<EmailVerificationCodeInfo> call, Response<EmailVerificationCodeInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getBindLegalUserEmailCaptcha(BindEmailCaptcha captcha, final IRequestCallback<EmailVerificationCodeInfo> iRequestCallback) {
        // Same body type and reply type as getBindEmailCaptcha, but the service method is
        // getLegalUserBindMailCaptcha. The method and endpoint names differ, which matters when
        // searching for either one.
        RetrofitUtil.getUserService().getLegalUserBindMailCaptcha(captcha).enqueue(new Callback<EmailVerificationCodeInfo>() {
            @Override
            public void onResponse(Call<EmailVerificationCodeInfo> call, Response<EmailVerificationCodeInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bindEmail(BindEmail bindEmail, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Binds the email with the standard success test.
        RetrofitUtil.getUserService().bindEmail(bindEmail).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bindLegalUserEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> iRequestCallback) {
        // Legal-person email binding maps to the bindLegalPersonEmail service method and uses the
        // shared handler.
        RetrofitUtil.getUserService().bindLegalPersonEmail(bindEmail).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback) {
        // This and the next three legal-user phone methods all use getCommonCallback, so a change
        // to that helper changes their failure reporting too.
        RetrofitUtil.getUserService().getUnbindLegalUserPhoneNumberCaptcha(unbindPhoneNumberCaptcha).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback) {
        // Unbinds the legal user's number through the shared handler.
        RetrofitUtil.getUserService().unbindLegalUserPhoneNumber(unbindPhoneNumber).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha captcha, IRequestCallback<CommonInfo> iRequestCallback) {
        // Requests the legal user's bind code through the shared handler.
        RetrofitUtil.getUserService().getBindLegalUserPhoneNumberCaptcha(captcha).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback) {
        // Binds the legal user's number through the shared handler.
        RetrofitUtil.getUserService().bindLegalUserPhoneNumber(bindPhoneNumber).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void editPwd(EditPwd pwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The service method is changePwd. This handler adds the result-code-3 branch that
        // editLegalPersonPwd does not have.
        RetrofitUtil.getUserService().changePwd(pwd).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3) {
                    // The true flag marks code 3 the same way getUserInfo and the address methods
                    // do, so one caller-side check covers all of them.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void editLegalPersonPwd(EditPwd pwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Calls the same changePwd service method as editPwd with the same body type. Without the
        // code-3 branch, a code-3 reply reaches the caller as an ordinary error detail, with no
        // true flag.
        RetrofitUtil.getUserService().changePwd(pwd).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void editUserInfo(EditUserInfo info, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Standard test plus the code-3 branch. The same EditUserInfo body type is also sent by
        // setNickname, to a different endpoint.
        RetrofitUtil.getUserService().editUserInfo(info).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void addAddress(AddAddress address, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Adds an address, with the code-3 branch placed between the success and general-failure
        // cases.
        RetrofitUtil.getUserService().addAddress(address).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAddress(Token token, final IRequestCallback<AddressInfo> iRequestCallback) {
        // The service method is getAddressList. The reply type is AddressInfo, and a code-3 reply
        // is flagged as in getUserInfo.
        RetrofitUtil.getUserService().getAddressList(token).enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getDefaultAddress(Token token, final IRequestCallback<DefaultAddressInfo> iRequestCallback) {
        // Fetches the default address as a DefaultAddressInfo and applies the same three-way
        // branching.
        RetrofitUtil.getUserService().getDefaultAddress(token).enqueue(new Callback<DefaultAddressInfo>() {
            @Override
            public void onResponse(Call<DefaultAddressInfo> call, Response<DefaultAddressInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<DefaultAddressInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void editAddress(AddAddress address, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Shares the AddAddress body type with addAddress but has no code-3 branch, so the two
        // methods report code 3 differently.
        RetrofitUtil.getUserService().editAddress(address).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void setDefaultAddress(SetDefaultAddress address, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sets the default address, with the code-3 branch.
        RetrofitUtil.getUserService().setDefaultAddress(address).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void deleteAddress(DeleteAddress address, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Deletes an address, with the code-3 branch; on success the caller gets the CommonInfo
        // body.
        RetrofitUtil.getUserService().deleteAddress(address).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authIdentity(AuthIdentity authIdentity, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Identity check with the code-3 branch. authIdentity2 sends a different body type and has
        // no such branch.
        RetrofitUtil.getUserService().authIdentity(authIdentity).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void uploadDeviceId(UploadDeviceId id, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Like loginOut, this forwards any HTTP reply to onFetchSuccess without testing it, so a
        // null body or a body with isSuccess() false still counts as success for the caller.
        RetrofitUtil.getUserService().uploadDeviceId(id).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void isGovAuthorized(String ticket, String key, String timestamp, final IRequestCallback<CreditInfo> iRequestCallback) {
        // Uses the credit service rather than the user service and passes ticket, key and
        // timestamp as separate arguments. Any HTTP reply, even with a null body, goes to
        // onFetchSuccess unchecked.
        RetrofitUtil.getCreditService().isGovAuthorized(ticket, key, timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void agreeGovAuthor(String ticket, String key, String timestamp, final IRequestCallback<CreditInfo> iRequestCallback) {
        // Same unchecked forwarding as isGovAuthorized. The caller must inspect the CreditInfo
        // itself and allow for null.
        RetrofitUtil.getCreditService().agreeGovAuthor(ticket, key, timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getGovAuthorScore(String ticket, String key, String timestamp, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        // Returns a CreditScoreInfo rather than CreditInfo, still forwarded unchecked from the
        // credit service.
        RetrofitUtil.getCreditService().getGovAuthorScore(ticket, key, timestamp).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void isSesameAuthorized(String ticket, String key, String timestamp, final IRequestCallback<CreditInfo> iRequestCallback) {
        // Same three-argument shape and unchecked forwarding as isGovAuthorized, on the
        // isSesameAuthorized endpoint.
        RetrofitUtil.getCreditService().isSesameAuthorized(ticket, key, timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void agreeSesameAuthor(String ticket, String name, String id, String token, final IRequestCallback<CreditInfo> iRequestCallback) {
        // The only credit call taking four strings (ticket, name, id, token), passed in that
        // order; swapping any two would send a wrong value without any compile error.
        RetrofitUtil.getCreditService().agreeSesameAuthor(ticket, name, id, token).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getSesameAuthorScore(String ticket, String name, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        // Takes only ticket and name. Unchecked forwarding applies here as for the other credit
        // calls.
        RetrofitUtil.getCreditService().getSesameAuthorScore(ticket, name).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getMixAuthorScore(String ticket, String id, String timestamp, final IRequestCallback<CreditScoreInfo> iRequestCallback) {
        // Argument order is ticket, id, timestamp. The reply is forwarded unchecked like the other
        // score calls.
        RetrofitUtil.getCreditService().getMixAuthorScore(ticket, id, timestamp).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getCertifyUrl(ZhiMaAuth zhiMaAuth, final IRequestCallback<ZhiMaAuthInfo> iRequestCallback) {
        // Uses the user service but, unlike getCertifyUrlByUser and initZmCertify, applies no
        // success test: a null or unsuccessful ZhiMaAuthInfo still goes to onFetchSuccess.
        RetrofitUtil.getUserService().getCertifyUrl(zhiMaAuth).enqueue(new Callback<ZhiMaAuthInfo>() {
            @Override
            public void onResponse(Call<ZhiMaAuthInfo> call, Response<ZhiMaAuthInfo> response) {
                iRequestCallback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ZhiMaAuthInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getCertifyUrlByUser(ZhiMaAuth zhiMaAuth, final IRequestCallback<ZhiMaAuthInfo> iRequestCallback) {
        // Checked version of getCertifyUrl: it sends the same ZhiMaAuth body type but reports
        // isSuccess() false and missing bodies as failures.
        RetrofitUtil.getUserService().getCertifyUrlByUser(zhiMaAuth).enqueue(new Callback<ZhiMaAuthInfo>() {
            @Override
            public void onResponse(Call<ZhiMaAuthInfo> call, Response<ZhiMaAuthInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<ZhiMaAuthInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void sendCertifyResult(ZhiMaParam param, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reports the certification outcome with a ZhiMaParam body. synZmCertifyResult takes the
        // same body type and follows the same rules.
        RetrofitUtil.getUserService().sendCertifyResult(param).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }


    @Override
    public void addCollection(CollectionItem item, String header, IRequestCallback<CommonInfo> iRequestCallback) {
        // The header string goes to the service together with the body; this method neither checks
        // nor builds it.
        RetrofitUtil.getUserService().addCollection(item, header).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void deleteCollection(RequestBody request, String header, IRequestCallback<CommonInfo> iRequestCallback) {
        // Takes a raw RequestBody, so the caller is responsible for the encoding; the shared
        // handler interprets the reply.
        RetrofitUtil.getUserService().deleteCollection(request, header).enqueue(getCommonCallback(iRequestCallback));
    }


    /**
     * The only method that caches a collection list: a successful reply that also has non-null
     * data is passed to the caller and then stored under paramInfo.getId().
     */
    @Override
    public void fetchCollection(CollectionList item, String header, final ParamInfo<NewsCollectionInfo> paramInfo) {
        RetrofitUtil.getUserService().fetchCollection(item, header).enqueue(new Callback<NewsCollectionInfo>() {
            @Override
            public void onResponse(Call<NewsCollectionInfo> call, Response<NewsCollectionInfo> response) {
                // isSuccess() alone is not enough here: a successful body with null getData() goes
                // to the else branch and is reported through its getErrorDetail(), which the
                // server may have left empty.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // The callback runs before the cache write, so if onFetchSuccess throws,
                    // nothing is stored. Serializing here selects the String overload of
                    // setCacheData, which stores the JSON text unchanged.
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<NewsCollectionInfo> call, Throwable t) {
                // Like updateLegalAvatar, this reports the throwable's own message rather than
                // NET_ERROR, which can be null.
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(t.getMessage()));
            }
        });
    }

    @Override
    public void getMyAskList(MyAsk item, String token, final IRequestCallback<AskInfo> iRequestCallback) {
        // The token travels as its own argument next to the MyAsk body, not inside it.
        RetrofitUtil.getUserService().getMyAskList(item, token).enqueue(new Callback<AskInfo>() {
            @Override
            public void onResponse(Call<AskInfo> call, Response<AskInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<AskInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getMyOfficeList(Apas item, String token, final IRequestCallback<OfficeListInfo> iRequestCallback) {
        // Same shape as getMyAskList: an Apas body plus a separate token string, returning an
        // OfficeListInfo.
        RetrofitUtil.getUserService().getMyOfficeList(item, token).enqueue(new Callback<OfficeListInfo>() {
            @Override
            public void onResponse(Call<OfficeListInfo> call, Response<OfficeListInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<OfficeListInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getMyDetailOffice(RequestBody item, final IRequestCallback<OfficeInfo> iRequestCallback) {
        // Takes a raw RequestBody for the detail lookup, so the caller builds and encodes the
        // content.
        RetrofitUtil.getUserService().getMyDetailOffice(item).enqueue(new Callback<OfficeInfo>() {
            @Override
            public void onResponse(Call<OfficeInfo> call, Response<OfficeInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<OfficeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getPersonInfo(Token item, final ParamInfo<PersonalSettingInfo> paramInfo) {
        // The Call is built and kept in a local before enqueue; the anonymous Callback's parameter
        // named call shadows it inside the handler.
        Call<PersonalSettingInfo> call = RetrofitUtil.getUserService().getPersonInfo(item);
        paramInfo.isCache();
        call.enqueue(new Callback<PersonalSettingInfo>() {
            @Override
            public void onResponse(Call<PersonalSettingInfo> call, Response<PersonalSettingInfo> response) {
                // Success needs a body, isSuccess() and non-null data, the same three-part test as
                // fetchCollection.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Uses the Object overload, so the PersonalSettingInfo is serialized with Gson
                    // and stored under paramInfo.getId(), replacing any earlier entry with that
                    // id.
                    setCacheData(paramInfo.getId(), response.body());
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<PersonalSettingInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getLegalPersonInfo(Token item, final ParamInfo<LegalPersonalInfo> paramInfo) {
        // Mirrors getPersonInfo step for step for the legal-person profile, with LegalPersonalInfo
        // as the reply type.
        Call<LegalPersonalInfo> call = RetrofitUtil.getUserService().getLegalPersonInfo(item);
        paramInfo.isCache();
        call.enqueue(new Callback<LegalPersonalInfo>() {
            @Override
            public void onResponse(Call<LegalPersonalInfo> call, Response<LegalPersonalInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Cached only after the callback has returned. The stored JSON is the whole
                    // LegalPersonalInfo body, not only its data part.
                    setCacheData(paramInfo.getId(), response.body());
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<LegalPersonalInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });

    }

    @Override
    public void setSecurityQuestion(SetSecurityQuestion item, IRequestCallback<CommonInfo> iRequestCallback) {
        // Saves the chosen security question through the shared handler.
        RetrofitUtil.getUserService().setSecurityQuestion(item).enqueue(getCommonCallback(iRequestCallback));
    }

    @Override
    public void getAllSecurityQuestions(RequestBody request, final IRequestCallback<AllSecurityQuestions> iRequestCallback) {
        // Requires non-null data as well as isSuccess(). Its failure path reports the throwable's
        // message instead of NET_ERROR, as getSecurityQuestion does.
        RetrofitUtil.getUserService().getAllSecurityQuestions(request).enqueue(new Callback<AllSecurityQuestions>() {
            @Override
            public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<AllSecurityQuestions> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(t.getMessage()));
            }
        });
    }

    @Override
    public void getSecurityQuestion(GetSecurityQuestion request, final IRequestCallback<AllSecurityQuestions> iRequestCallback) {
        // Same reply type and rules as getAllSecurityQuestions but with a typed
        // GetSecurityQuestion body, so the two methods can be changed separately.
        RetrofitUtil.getUserService().getSecurityQuestion(request).enqueue(new Callback<AllSecurityQuestions>() {
            @Override
            public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<AllSecurityQuestions> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(t.getMessage()));
            }
        });
    }

    @Override
    public void getUserSecurityLevel(Token item, final IRequestCallback<SecurityLevelInfo> iRequestCallback) {
        // Requires non-null data before the SecurityLevelInfo reaches the caller. Transport
        // failure falls back to NET_ERROR here, not to the throwable's message.
        RetrofitUtil.getUserService().getUserSecurityLevel(item).enqueue(new Callback<SecurityLevelInfo>() {
            @Override
            public void onResponse(Call<SecurityLevelInfo> call, Response<SecurityLevelInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<SecurityLevelInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authCodeAndIdNumber(AuthForPwdIdentity item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The method name says Code and the service method says Captcha; the AuthForPwdIdentity
        // body goes through the standard success test.
        RetrofitUtil.getUserService().authCaptchaAndIdNumber(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authForgotPwdCaptcha(AuthForgotPwdCaptcha item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Checks the forgotten-password code with an AuthForgotPwdCaptcha body and the standard
        // success test.
        RetrofitUtil.getUserService().authForgotPwdCaptcha(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authByMohrss(MohrssAuth item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The service method is mohrssAuth while this method is authByMohrss. The handling is the
        // standard test.
        RetrofitUtil.getUserService().mohrssAuth(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void policeAuthResult(PoliceAuthResult item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends a PoliceAuthResult body and reports failure by the usual detail-or-NET_ERROR rule.
        RetrofitUtil.getUserService().policeAuthResult(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAlipayAuthInfo(Token item, final IRequestCallback<AlipayAuthInfo> iRequestCallback) {
        // Fetches AlipayAuthInfo with a token and hands it on only when isSuccess() is true.
        RetrofitUtil.getUserService().getAlipayAuthInfo(item).enqueue(new Callback<AlipayAuthInfo>() {
            @Override
            public void onResponse(Call<AlipayAuthInfo> call, Response<AlipayAuthInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<AlipayAuthInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void alipayAuth(AlipayAuth item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Submits an AlipayAuth body; the reply is a plain CommonInfo.
        RetrofitUtil.getUserService().alipayAuth(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAuthenticationChannel(Token item, final IRequestCallback<ChannelInfo> iRequestCallback) {
        // Returns a ChannelInfo when isSuccess() is true. The standard test is unchanged here.
        RetrofitUtil.getUserService().getAuthenticationChannel(item).enqueue(new Callback<ChannelInfo>() {
            @Override
            public void onResponse(Call<ChannelInfo> call, Response<ChannelInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<ChannelInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }

        });
    }

    @Override
    public void fundAuth(final FundAuth item, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Standard success test for the FundAuth body.
        RetrofitUtil.getUserService().fundAuth(item).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void healthAuth(HealthAuth health, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Standard success test for the HealthAuth body.
        RetrofitUtil.getUserService().healthAuth(health).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void drivingIdentity(DrivingAuth auth, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Standard success test for the DrivingAuth body; the failure callback ignores both of its
        // arguments.
        RetrofitUtil.getUserService().drivingIdentity(auth).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(final Call<CommonInfo> call, final Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bankIdentity(final BankAuth auth, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Same pattern as drivingIdentity, sending a BankAuth body.
        RetrofitUtil.getUserService().bankIdentity(auth).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(final Call<CommonInfo> call, final Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getConnectedResult(final ConnectedAccountInfo connectedAccountInfo, final IRequestCallback<ConnectedAccountResult> iRequestCallback) {
        // Returns a ConnectedAccountResult instead of CommonInfo, so the caller can read the
        // lookup result from the typed body.
        RetrofitUtil.getUserService().getConnectedResult(connectedAccountInfo).enqueue(new Callback<ConnectedAccountResult>() {
            @Override
            public void onResponse(Call<ConnectedAccountResult> call, Response<ConnectedAccountResult> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<ConnectedAccountResult> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void registerByThirdAccount(ThirdAccountRegister thirdAccountRegister, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Registers with a ThirdAccountRegister body and the standard test.
        RetrofitUtil.getUserService().registerByThirdAccount(thirdAccountRegister).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void bindingThirdAccount(final ThirdAccountBinding thirdAccountBinding, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The service method is bindingAccount. Success and failure follow the standard rules.
        RetrofitUtil.getUserService().bindingAccount(thirdAccountBinding).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void alipayLogin(final ThirdLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        // The service method is alipayQuickLogin. It yields a LoginInfo like login and quickLogin,
        // so all three can feed the same caller-side handling.
        RetrofitUtil.getUserService().alipayQuickLogin(login).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAliVerifyCaptcha(Mobile mobile, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends a Mobile body to request a code. The else branch is a block but holds only the
        // single fail call.
        RetrofitUtil.getUserService().getAliVerifyCaptcha(mobile).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));

                }

            }

            @Override
            public void onFailure(final Call<CommonInfo> call, final Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void aliBindLogin(final AliBindLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        // Sends an AliBindLogin body and yields a LoginInfo, with the standard test.
        RetrofitUtil.getUserService().aliBindLogin(login).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body() != null && response.body().isSuccess())
                    iRequestCallback.onFetchSuccess(response.body());
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getAuthInfo(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reads authentication info with a token and applies the code-3 branch like getUserInfo.
        RetrofitUtil.getUserService().getAuthInfo(token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void aliPayNameAuth(AliPayNameAuth auth, IRequestCallback<CommonInfo> iRequestCallback) {
        // iRequestCallback is not declared final here, yet the anonymous class can capture it
        // because it is never reassigned, which Java 8 and later allow.
        RetrofitUtil.getUserService().aliPayNameIdentity(auth).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else if (response.body() != null && response.body().getResultCode() == 3)
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
                else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void verifyOfFirstStepForget(FirstStepRegistration registration,
                                        final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reuses the FirstStepRegistration body type but returns a plain CommonInfo, unlike
        // verifyOfFirstStepRegistration, which returns FirstStepRegistrationInfo.
        RetrofitUtil.getUserService().verifyOfFirstStepForget(registration).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getUserCredentialState(Token token, final IRequestCallback<UserCredentialState> iRequestCallback) {
        // Reads the credential state as a UserCredentialState with the standard test.
        RetrofitUtil.getUserService().getUserCredentialState(token).enqueue(new Callback<UserCredentialState>() {
            @Override
            public void onResponse(Call<UserCredentialState> call, Response<UserCredentialState> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<UserCredentialState> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void setUserCredentialState(UserCredentialStateBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Writes the credential state from a UserCredentialStateBody; the reply is a CommonInfo.
        RetrofitUtil.getUserService().setUserCredentialState(body).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void downloadLicense(DownloadLicenseBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The service method is downLicense. Only the CommonInfo reply reaches the caller; no file
        // is handled here.
        RetrofitUtil.getUserService().downLicense(body).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authIdentity2(AuthIdentityBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends an AuthIdentityBody, unlike authIdentity, and has no code-3 branch, so code 3
        // arrives as an ordinary error detail.
        RetrofitUtil.getUserService().authIdentity2(body).enqueue(new Callback<CommonInfo>() {

            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getLocation(final IRequestCallback<CityLocationInfo> iRequestCallback) {
        // Takes no input. The reply is a CityLocationInfo, checked with the standard test.
        RetrofitUtil.getUserService().getLocation().enqueue(new Callback<CityLocationInfo>() {
            @Override
            public void onResponse(Call<CityLocationInfo> call, Response<CityLocationInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CityLocationInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void authenticate(AuthBody authBody, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Sends an AuthBody. faceSwiping sends the same body type to a different service method
        // with the same handling.
        RetrofitUtil.getUserService().authenticate(authBody).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void faceSwiping(AuthBody authBody, final IRequestCallback<CommonInfo> iRequestCallback) {

        // Same AuthBody and the same rules as authenticate, routed to faceSwiping.
        RetrofitUtil.getUserService().faceSwiping(authBody).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getBankAuthUrl(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Fetches a bank authorization URL with a token. The URL, if any, is inside the CommonInfo
        // given to the caller.
        RetrofitUtil.getUserService().getBankAuthUrl(token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void initZmCertify(final ZhiMaAuth auth, final IRequestCallback<ZhiMaAuthInfo> iRequestCallback) {
        // The checked counterpart of getCertifyUrl for the ZhiMaAuth body, sent to initZmCertify.
        RetrofitUtil.getUserService().initZmCertify(auth).enqueue(new Callback<ZhiMaAuthInfo>() {
            @Override
            public void onResponse(Call<ZhiMaAuthInfo> call, Response<ZhiMaAuthInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<ZhiMaAuthInfo> call, Throwable t) {
                // Transport failure gives NET_ERROR here, even though getCertifyUrl has the same
                // reply type but no success check.
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));

            }
        });
    }

    @Override
    public void synZmCertifyResult(ZhiMaParam param, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Takes the same ZhiMaParam body as sendCertifyResult and applies the standard success
        // test.
        RetrofitUtil.getUserService().synZmCertifyResult(param).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));

            }
        });
    }

    @Override
    public void initLiveZmCertify(ZhiMaLiveAuth auth, final IRequestCallback<ZhiMaAuthResp> iRequestCallback) {
        // The reply type ZhiMaAuthResp comes from the resp package rather than bean, but it is
        // handled with the same isSuccess() and getErrorDetail() calls.
        RetrofitUtil.getUserService().initLiveZmCertify(auth).enqueue(new Callback<ZhiMaAuthResp>() {
            @Override
            public void onResponse(Call<ZhiMaAuthResp> call, Response<ZhiMaAuthResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<ZhiMaAuthResp> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void synLiveZmCertifyResultV2(ZhiMaLiveParam param, final IRequestCallback<BaseResp> iRequestCallback) {
        // The reply is the base BaseResp type, so the caller receives only what BaseResp exposes.
        RetrofitUtil.getUserService().synLiveZmCertifyResultV2(param).enqueue(new Callback<BaseResp>() {
            @Override
            public void onResponse(Call<BaseResp> call, Response<BaseResp> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
            }

            @Override
            public void onFailure(Call<BaseResp> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void registerWithInfo(RegisterWithInfoBody body, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Registers with a RegisterWithInfoBody; failures follow the detail-or-NET_ERROR rule.
        RetrofitUtil.getUserService().registerWithInfo(body).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getRegisterCountryInfo(final IRequestCallback<RegisterCountryInfo> iRequestCallback) {
        // Takes no input and returns a RegisterCountryInfo when isSuccess() is true.
        RetrofitUtil.getUserService().getRegisterCountryInfo().enqueue(new Callback<RegisterCountryInfo>() {
            @Override
            public void onResponse(Call<RegisterCountryInfo> call, Response<RegisterCountryInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<RegisterCountryInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getRegisterCardTypeInfo(final IRequestCallback<RegisterCardTypeInfo> iRequestCallback) {
        // Takes no input. The RegisterCardTypeInfo reply is checked the same way as the country
        // list.
        RetrofitUtil.getUserService().getRegisterCardTypeInfo().enqueue(new Callback<RegisterCardTypeInfo>() {
            @Override
            public void onResponse(Call<RegisterCardTypeInfo> call, Response<RegisterCardTypeInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<RegisterCardTypeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getLoginCaptcha(UserLogin login, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Shares the UserLogin body type with login and quickLogin but expects only a CommonInfo
        // back.
        RetrofitUtil.getUserService().getLoginCaptcha(login).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void quickLogin(UserLogin login, final IRequestCallback<LoginInfo> iRequestCallback) {
        // Completes a code-based login with a UserLogin body and yields a LoginInfo like login.
        RetrofitUtil.getUserService().quickLogin(login).enqueue(new Callback<LoginInfo>() {
            @Override
            public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<LoginInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void verifyCaptcha(ResetPwd resetPwd, final IRequestCallback<CommonInfo> iRequestCallback) {
        // Reuses the ResetPwd body type sent by resetPassword but calls the verifyCaptcha service
        // method.
        RetrofitUtil.getUserService().verifyCaptcha(resetPwd).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }

    @Override
    public void getRegisterImageCodeInfo(final IRequestCallback<ImageCodeInfo> iRequestCallback) {
        // Takes no input and returns an ImageCodeInfo. A body with isSuccess() false is reported
        // through its error detail.
        RetrofitUtil.getUserService().getRegisterImageCodeInfo().enqueue(new Callback<ImageCodeInfo>() {
            @Override
            public void onResponse(Call<ImageCodeInfo> call, Response<ImageCodeInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : NET_ERROR));
            }

            @Override
            public void onFailure(Call<ImageCodeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
            }
        });
    }
}
