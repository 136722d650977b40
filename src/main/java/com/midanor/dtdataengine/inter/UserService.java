/*
 * Declares account, identity, address and collection HTTP endpoints as a Retrofit interface. Each
 * method only describes a request (verb, path, headers, body or query values) and returns an
 * unexecuted Call; the caller runs it with execute() or enqueue() to get the reply parsed into the
 * declared bean. Many calls carry the session token inside a body object such as Token, while the
 * collection, ask, office-list and credit endpoints put it in a token query parameter instead. The
 * trailing credit endpoints are GETs under a separate path root and take app_id, token and version
 * purely as query values. Several paths are declared more than once with different body or
 * response types, so one server reply may be read through two bean shapes.
 */
package com.midanor.dtdataengine.inter;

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
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * The UserLogin body is serialized by the converter that the Retrofit instance was built with.
     * The explicit Content-Type header replaces the converter's media type. The leading slash
     * resolves the path against the host root, not against the base URL's path.
     */
    @POST("/app_api/user/login")
    @Headers({"Content-Type: application/json"})
    Call<LoginInfo> login(@Body UserLogin userLogin);

    /**
     * Uses the same UserLogin body and LoginInfo response as login, so callers choose between the
     * two only by which method they invoke.
     */
    @POST("/app_api/user/loginLegal")
    @Headers({"Content-Type: application/json"})
    Call<LoginInfo> legalPersonLogin(@Body UserLogin userLogin);

    @POST("/app_api/user/getUserLegal")
    Call<LegalPersonalInfo> getLegalPersonInfo(@Body Token token);

    /**
     * Returns CommonInfo, the generic reply shape that most write-style calls in this interface
     * share.
     */
    @POST("/app_api/user/logout")
    @Headers({"Content-Type: application/json"})
    Call<CommonInfo> loginOut(@Body Token token);

    /**
     * Takes the same UserLogin body as quickLogin below, so one object can be filled once and
     * reused for both the code request and the login.
     */
    @POST("/app_api/user/ext/sendLoginSms")
    Call<CommonInfo> getLoginCaptcha(@Body UserLogin userLogin);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendForgetMobile")
    Call<VerificationCodeInfo> getForgetVerificationCode(@Body ForgotVerificationCode body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/regSendsmscode")
    Call<CommonInfo> getRegistrationVerificationCode(@Body VerificationCode body);

    @POST("/app_api/user/ext/quickLogin")
    Call<LoginInfo> quickLogin(@Body UserLogin userLogin);

    /**
     * This path is declared again just below with an AuthForgotPwdCaptcha body, which sends the
     * same endpoint a different JSON shape.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/checkCodeForPassword")
    Call<CommonInfo> verifyOfFirstStepForget(@Body FirstStepRegistration body);

    /**
     * Same endpoint as verifyOfFirstStepForget but without the explicit JSON header, so the body's
     * media type comes from the converter.
     */
    @POST("/app_api/user/checkCodeForPassword")
    Call<CommonInfo> authForgotPwdCaptcha(@Body AuthForgotPwdCaptcha body);

    /**
     * Reuses the BindPhoneNumber body type that bindPhoneNumber sends to changeMobile.
     */
    @POST("/app_api/user/checkOldMobile")
    @Headers({"Content-Type: application/json"})
    Call<CommonInfo> checkOldMobile(@Body BindPhoneNumber bindPhoneNumber);

    @POST("/app_api/user/nnCheckMobileAndIdCode")
    Call<CommonInfo> authCaptchaAndIdNumber(@Body AuthForPwdIdentity body);

    /**
     * Unlike most check endpoints, the reply is parsed into FirstStepRegistrationInfo rather than
     * CommonInfo, so it can carry data beyond a status.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/regCheckFirstHeNan")
    Call<FirstStepRegistrationInfo> verifyOfFirstStepRegistration(@Body FirstStepRegistration body);

    /**
     * registerWithInfo posts to this same path with a RegisterWithInfoBody and no explicit header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/regCheckSecondHeNan")
    Call<CommonInfo> verifyOfSecondStepRegistration(@Body SecondStepRegistration body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changePassword")
    Call<CommonInfo> changePwd(@Body EditPwd body);

    @POST("app_api/user/changePasswordLegal")
    @Headers({"Content-Type: application/json"})
    Call<CommonInfo> changeLegalPersonPwd(@Body EditPwd editPwd);


    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/mobileRestPassword")
    Call<CommonInfo> resetPwd(@Body ResetPwd body);

    /**
     * Sends the same ResetPwd body type as resetPwd, so a filled object can be checked here before
     * it is submitted there.
     */
    @POST("/app_api/user/ext/verifyCaptcha")
    Call<CommonInfo> verifyCaptcha(@Body ResetPwd body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/authenticate")
    Call<CommonInfo> authenticate(@Body AuthBody body);

    /**
     * Shares the AuthBody type with authenticate and differs only in path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/faceSwiping")
    Call<CommonInfo> faceSwiping(@Body AuthBody body);

    /**
     * getPersonInfo posts to the same path, but its reply is parsed into PersonalSettingInfo and
     * its request has no explicit header; the same JSON maps onto whichever fields each bean
     * declares.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/getUser")
    Call<UserInfo> getUserInfo(@Body Token token);

    @POST("/app_api/user/getUser")
    Call<PersonalSettingInfo> getPersonInfo(@Body Token token);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/certificationByIdCode")
    Call<CommonInfo> authIdentity(@Body AuthIdentity body);

    /**
     * A second identity endpoint with its own body type, AuthIdentityBody, alongside
     * authIdentity's AuthIdentity.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/lnAuthByIdCard")
    Call<CommonInfo> authIdentity2(@Body AuthIdentityBody body);


    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/getAddressList")
    Call<AddressInfo> getAddressList(@Body Token token);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/deleteAddress")
    Call<CommonInfo> deleteAddress(@Body DeleteAddress body);

    /**
     * addAddress and editAddress both send AddAddress, so the same bean serves create and update;
     * only the path differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/addAddress")
    Call<CommonInfo> addAddress(@Body AddAddress addAddress);


    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/updateAddress")
    Call<CommonInfo> editAddress(@Body AddAddress body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/setDefaultAddress")
    Call<CommonInfo> setDefaultAddress(@Body SetDefaultAddress body);

    /**
     * Replies with DefaultAddressInfo rather than the AddressInfo list type used by
     * getAddressList.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/getDefaultAddress")
    Call<DefaultAddressInfo> getDefaultAddress(@Body Token token);


    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/cityList")
    Call<CityLocationInfo> getLocation();


    /**
     * Replies with LoginInfo, the same type as the password and quick logins, so all login paths
     * yield one result shape.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/alipayQuickLogin")
    Call<LoginInfo> alipayQuickLogin(@Body ThirdLogin body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/smsNotVerifyExist")
    Call<CommonInfo> getAliVerifyCaptcha(@Body Mobile body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/registerApp")
    Call<LoginInfo> aliBindLogin(@Body AliBindLogin body);

    /**
     * Replies with ConnectedAccountResult, which differs from the CommonInfo reply of
     * registerByThirdAccount.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/thirdAccountRegister")
    Call<ConnectedAccountResult> getConnectedResult(@Body ConnectedAccountInfo body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/uploadTwoDeviceId")
    Call<CommonInfo> uploadDeviceId(@Body UploadDeviceId uploadDeviceId);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changeEmail")
    Call<CommonInfo> bindEmail(@Body BindEmail body);

    /**
     * Posts to the same changeEmail path as bindEmail with the same body type; only the method
     * name differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changeEmail")
    Call<CommonInfo> bindLegalPersonEmail(@Body BindEmail bindEmail);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changeMobile")
    Call<CommonInfo> bindPhoneNumber(@Body BindPhoneNumber bindPhoneNumber);

    /**
     * Each phone-binding method at this point and below has a twin whose path ends in Legal,
     * taking the same body type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changeMobileLegal")
    Call<CommonInfo> bindLegalUserPhoneNumber(@Body BindPhoneNumber bindPhoneNumber);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/verifyMobile")
    Call<CommonInfo> unbindPhoneNumber(@Body UnbindPhoneNumber body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/verifyMobileLegal")
    Call<CommonInfo> unbindLegalUserPhoneNumber(@Body UnbindPhoneNumber unbindPhoneNumber);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/changeUserInformation")
    Call<CommonInfo> editUserInfo(@Body EditUserInfo body);

    /**
     * Sends the same EditUserInfo bean as editUserInfo to a different path and without the
     * explicit JSON header.
     */
    @POST("/app_api/user/changeDisplayName")
    Call<CommonInfo> setNickname(@Body EditUserInfo body);

    /**
     * Email code requests reply with EmailVerificationCodeInfo, while the phone code requests
     * below reply with CommonInfo.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendVerifyChangeEmail")
    Call<EmailVerificationCodeInfo> getBindEmailCaptcha(@Body BindEmailCaptcha body);

    @POST("/app_api/user/sendVerifyChangeEmailLegal")
    Call<EmailVerificationCodeInfo> getLegalUserBindMailCaptcha(@Body BindEmailCaptcha bindEmailCaptcha);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendVerifyChangeMobile")
    Call<CommonInfo> getBindPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendVerifyChangeMobileLegal")
    Call<CommonInfo> getBindLegalUserPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendVerifyMobile")
    Call<CommonInfo> getUnbindPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/sendVerifyMobileLegal")
    Call<CommonInfo> getUnbindLegalUserPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/credentialsGet")
    Call<UserCredentialState> getUserCredentialState(@Body Token body);

    /**
     * Counterpart of getUserCredentialState, which reads UserCredentialState by Token; this one
     * writes through UserCredentialStateBody.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/credentialsSet")
    Call<CommonInfo> setUserCredentialState(@Body UserCredentialStateBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/registerByThirdAccount")
    Call<CommonInfo> registerByThirdAccount(@Body ThirdAccountRegister accountRegister);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/aliPayAuthtication")
    Call<CommonInfo> aliPayNameIdentity(@Body AliPayNameAuth body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/bindingAccount")
    Call<CommonInfo> bindingAccount(@Body ThirdAccountBinding body);

    /**
     * Same path as aliPayNameIdentity but with an AlipayAuth body and no explicit header.
     */
    @POST("/app_api/user/aliPayAuthtication")
    Call<CommonInfo> alipayAuth(@Body AlipayAuth body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/authBank/ccb")
    Call<CommonInfo> getBankAuthUrl(@Body Token token);

    /**
     * getAlipayAuthInfo reads this same path into AlipayAuthInfo instead of CommonInfo.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/nextAuthInfo")
    Call<CommonInfo> getAuthInfo(@Body Token token);

    @POST("/app_api/user/nextAuthInfo")
    Call<AlipayAuthInfo> getAlipayAuthInfo(@Body Token token);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/lnDriverLicenseCertification")
    Call<CommonInfo> drivingIdentity(@Body DrivingAuth body);

    @POST("/app_api/user/qdCertificationBySinCard")
    Call<CommonInfo> healthAuth(@Body HealthAuth body);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/lnBankCertification")
    Call<CommonInfo> bankIdentity(@Body BankAuth body);

    @POST("/app_api/user/accumulationFundAuthentication")
    Call<CommonInfo> fundAuth(@Body FundAuth body);

    @POST("/img/add")
    Call<CommonInfo> uploadImg(@Body MultipartBody body);

    @POST("/app_api/user/certificationBySinCard")
    Call<CommonInfo> mohrssAuth(@Body MohrssAuth body);

    /**
     * Even though the path names a file download, the reply is parsed into CommonInfo, not
     * streamed as raw bytes.
     */
    @POST("/app_api/user/downloadFile")
    @Headers({"Content-Type: application/json"})
    Call<CommonInfo> downLicense(@Body DownloadLicenseBody downloadLicenseBody);

    /**
     * updateAvatar sends the same SetAvatar body to the non-Legal path.
     */
    @POST("/app_api/user/changeUserInformationLegal")
    Call<CommonInfo> updateLegalAvatar(@Body SetAvatar setAvatar);

    @POST("/app_api/user/changeAccount")
    Call<CommonInfo> setName(@Body SetName body);

    @POST("/app_api/user/getMemberInfoByIGUID")
    Call<CommonInfo> policeAuthResult(@Body PoliceAuthResult body);

    @POST("/app_api/user/changeUserAvatar")
    Call<CommonInfo> updateAvatar(@Body SetAvatar setAvatar);

    /**
     * These GETs take no parameters and return configuration or a code image description in their
     * own bean types.
     */
    @GET("/app_api/user/getImageVerificationCode")
    Call<ImageCodeInfo> getRegisterImageCodeInfo();

    @GET("/app_api/config/country")
    Call<RegisterCountryInfo> getRegisterCountryInfo();

    @GET("/app_api/config/idTypes")
    Call<RegisterCardTypeInfo> getRegisterCardTypeInfo();

    /**
     * Same path as verifyOfSecondStepRegistration but with a different body type.
     */
    @POST("/app_api/user/regCheckSecondHeNan")
    Call<CommonInfo> registerWithInfo(@Body RegisterWithInfoBody registerWithInfoBody);

    @POST("/app_api/user/getAuthenticationChannel")
    Call<ChannelInfo> getAuthenticationChannel(@Body Token token);

    @POST("/app_api/user/certifyResult")
    Call<CommonInfo> sendCertifyResult(@Body ZhiMaParam zhiMaParam);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/synZmCertifyResult")
    Call<CommonInfo> synZmCertifyResult(@Body ZhiMaParam zhiMaParam);

    /**
     * Replies with BaseResp from the resp package rather than a bean type, under the
     * userCertification path root.
     */
    @POST("/app_api/userCertification/zmAlipayFaceSdkCertifyResult")
    Call<BaseResp> synLiveZmCertifyResultV2(@Body ZhiMaLiveParam zhiMaParam);

    /**
     * No leading slash, so this path is appended to the base URL's own path, unlike its
     * neighbours.
     */
    @POST("app_api/userCertification/getVerifyToken")
    Call<ZhiMaAuthResp> initLiveZmCertify(@Body ZhiMaLiveAuth body);

    /**
     * initZmCertify, getCertifyUrl and getCertifyUrlByUser all send ZhiMaAuth and read
     * ZhiMaAuthInfo; only the path differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/initZmCertify")
    Call<ZhiMaAuthInfo> initZmCertify(@Body ZhiMaAuth zhimaAuth);

    @POST("/app_api/user/getCertifyUrl")
    Call<ZhiMaAuthInfo> getCertifyUrl(@Body ZhiMaAuth zhimaAuth);

    @POST("/app_api/user/getCertifyUrlByUser")
    Call<ZhiMaAuthInfo> getCertifyUrlByUser(@Body ZhiMaAuth zhimaAuth);

    @POST("/app_api/user/getUserSecurityLevel")
    Call<SecurityLevelInfo> getUserSecurityLevel(@Body Token token);

    /**
     * A raw RequestBody skips the converter, so the caller supplies both the bytes and the media
     * type.
     */
    @POST("/app_api/user/getAllSecurityQuestion")
    Call<AllSecurityQuestions> getAllSecurityQuestions(@Body RequestBody body);

    /**
     * Shares the AllSecurityQuestions reply type with getAllSecurityQuestions.
     */
    @POST("/app_api/user/getSecurityQuestion")
    Call<AllSecurityQuestions> getSecurityQuestion(@Body GetSecurityQuestion getSecurityQuestion);


    @POST("/app_api/user/changeSecurityQuestion")
    Call<CommonInfo> setSecurityQuestion(@Body SetSecurityQuestion body);

    /**
     * The token travels as a URL-encoded query parameter, not in the body. A null token drops the
     * parameter from the URL.
     */
    @POST("/app_api/collection/insert")
    Call<CommonInfo> addCollection(@Body CollectionItem body, @Query("token") String token);

    /**
     * Takes a raw RequestBody, unlike insert and select, which go through the converter.
     */
    @POST("/app_api/collection/delete")
    Call<CommonInfo> deleteCollection(@Body RequestBody body, @Query("token") String token);

    @POST("/app_api/collection/select")
    Call<NewsCollectionInfo> fetchCollection(@Body CollectionList body, @Query("token") String token);

    //我的咨询列表
    @POST("/app_api/user/getMyAskList")
    Call<AskInfo> getMyAskList(@Body MyAsk body, @Query("token") String token);

    /**
     * Follows the same pattern of converted body plus token query as getMyAskList.
     */
    @POST("/app_api/user/getApasList")
    Call<OfficeListInfo> getMyOfficeList(@Body Apas body, @Query("token") String token);

    /**
     * Unlike getMyOfficeList, this call has no token query parameter, so anything it needs must be
     * inside the raw RequestBody.
     */
    @POST("/app_api/user/getApasInfoDetail")
    Call<OfficeInfo> getMyDetailOffice(@Body RequestBody body);

    ///////////////芝麻信用//////////////
    // 芝麻信用取得
    @GET("/NanNingCreditCenter/inner/score/zhima")
    Call<CreditScoreInfo> getSesameAuthorScore(@Query("token") String token, @Query("version") String version);

    // 芝麻信用授权查询
    @GET("/NanNingCreditCenter/inner/authquery/zhima")
    Call<CreditInfo> isSesameAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    // 芝麻信用授权申请
    @GET("/NanNingCreditCenter/inner/authorize/zhima")
    Call<CreditInfo> agreeSesameAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version, @Query("callback") String callback);

    /////////////////政务授权/////////////////
    // 政务授权得分查询
    @GET("/NanNingCreditCenter/inner/score/gov")
    Call<CreditScoreInfo> getGovAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    // 政务授权查询
    @GET("/NanNingCreditCenter/inner/authquery/gov")
    Call<CreditInfo> isGovAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    // 政务授权申请
    @GET("/NanNingCreditCenter/inner/authorize/gov")
    Call<CreditInfo> agreeGovAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    ///////////////混合授权///////////////////
    // 混合授权得分查询
    @GET("/NanNingCreditCenter/inner/score/mix")
    Call<CreditScoreInfo> getMixAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

}
