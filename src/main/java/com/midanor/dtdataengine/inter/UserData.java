/*
 * Declares the client-side calls to the backend server that cover accounts: password, SMS-code and
 * third-party login; staged registration and password reset; profile, avatar, address and
 * saved-item edits; phone and email binding; identity and credit checks through several channels.
 * Every method returns void and delivers its outcome only through the callback argument, so
 * callers must handle results asynchronously. Most callbacks are IRequestCallback typed by a
 * response bean, while a few take ParamInfo instead. Legal-person variants mirror many
 * personal-user calls with the same body and callback types. Some calls pass a raw OkHttp
 * RequestBody or MultipartBody, and some take a separate bearer string alongside the body.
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
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提供访问后台服务器的方法接口
 */
public interface UserData {

    /**
     * 获取登录信息
     *
     * @param userLogin 把登录名、密码、保存登录状态封装成userLogin
     * @param callback  回调接口
     */
    void login(UserLogin userLogin, IRequestCallback<LoginInfo> callback);

    /**
     * 获取登录的短信动态密码
     * @param userLogin 把手机号、保存登录状态封装成userLogin
     * @param callback  回调接口
     */
    void getLoginCaptcha(UserLogin userLogin, IRequestCallback<CommonInfo> callback);

    /**
     * 登录界面获取的短信动态密码登录
     * @param userLogin 手机号、保存登录状态，短信动态密码封装成userLogin
     * @param callback  回调接口
     */
    void quickLogin(UserLogin userLogin, IRequestCallback<LoginInfo> callback);

    /**
     * 支付宝SDK获取的authCode登录
     * @param body 存储了authCode
     * @param callback 回调接口
     */
    void aliBindLogin(AliBindLogin body, IRequestCallback<LoginInfo> callback);

    /**
     * 为给定的令牌创建logout请求
     * @param token 令牌
     * @param callback 返回的通用结果信息
     */
    void loginOut(Token token, IRequestCallback<CommonInfo> callback);



    /**
     * 通过手机验证码获取重置密码令牌

     * @param verifyCaptcha 存有用户账户名和验证码
     * @param callback 服务器返回的信息
     */
    void verifyCaptcha(ResetPwd verifyCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 重置密码
     * @param resetPwd 存放重置密码相关信息的封装
     * @param callback 服务器端返回信息的callback
     */
    void resetPassword(ResetPwd resetPwd, IRequestCallback<CommonInfo> callback);


    /**
     * 获取个人设置信息
     *
     * @param token    请求token
     * @param callback 回调接口
     */
    void getPersonInfo(Token token, ParamInfo<PersonalSettingInfo> callback);

    /**
     * 获取提问信息
     *
     */
    void getMyAskList(MyAsk myAsk, String bearer, IRequestCallback<AskInfo> callback);

    /**
     * 获取我的办件列表
     *
     */
    void getMyOfficeList(Apas apas, String bearer, IRequestCallback<OfficeListInfo> callback);

    /**
     * 获取我的办件详细信息
     *
     */
    void getMyDetailOffice(RequestBody param, IRequestCallback<OfficeInfo> callback);

    /**
     * 上传头像
     *
     */
    void uploadImg(MultipartBody multipartBody, IRequestCallback<CommonInfo> callback);

    /**
     * 更新头像
     *
     */
    void updateAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> callback);

    /**
     * 更新法人头像
     *
     */
    void updateLegalAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> callback);

    /**
     * 获取收藏列表
     */
    void fetchCollection(CollectionList collectionList, String bearer, ParamInfo<NewsCollectionInfo> callback);

    /**
     * 删除我的某个收藏
     *
     */
    void deleteCollection(RequestBody param, String bearer, IRequestCallback<CommonInfo> callback);

    /**
     * 添加收藏
     *
     */
    void addCollection(CollectionItem collectionItem, String bearer, IRequestCallback<CommonInfo> callback);

    /**
     * 获取用户信息
     *
     * @param token    请求token
     * @param callback 回调接口
     */
    void getUserInfo(Token token, ParamInfo<UserInfo> callback);

    /**
     * 编辑用户信息
     */
    void editUserInfo(EditUserInfo editUserInfo, IRequestCallback<CommonInfo> callback);

    /**
     * 编辑用户昵称
     */
    void setNickname(EditUserInfo editUserInfo, IRequestCallback<CommonInfo> callback);

    /**
     * 设置用户姓名
     */
    void setName(SetName setName, IRequestCallback<CommonInfo> callback);

    /**
     * 获取新建账号第一步的验证码
     */
    void getRegistrationVerificationCode(VerificationCode verificationCode, IRequestCallback<CommonInfo> callback);


    /**
     * 获取图片验证码
     */
    void getRegisterImageCodeInfo(IRequestCallback<ImageCodeInfo> callback);

    /**
     * 注册时的身份证类型选择信息
     */
    void getRegisterCardTypeInfo(IRequestCallback<RegisterCardTypeInfo> callback);

    /**
     * 注册时的手机地区选择信息
     */
    void getRegisterCountryInfo(IRequestCallback<RegisterCountryInfo> callback);

    /**
     * 校验新建账号第一步的验证码
     */
    void verifyOfFirstStepRegistration(FirstStepRegistration firstStepRegistration, IRequestCallback<FirstStepRegistrationInfo> callback);



    /**
     * 获取绑定邮箱验证码
     */
    void getBindEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> callback);

    /**
     * 校验第二步注册
     */
    void verifyOfSecondStepRegistration(SecondStepRegistration secondStepRegistration, IRequestCallback<CommonInfo> callback);

    /**
     * 校验第一步忘记密码
     */
    void verifyOfFirstStepForget(FirstStepRegistration firstStepRegistration, IRequestCallback<CommonInfo> callback);

    /**
     * 获取忘记密码的验证码
     */
    void getForgotVerificationCode(ForgotVerificationCode forgotVerificationCode, IRequestCallback<VerificationCodeInfo> callback);

    /**
     * 注册提交密码
     */
    void registerWithInfo(RegisterWithInfoBody registerWithInfoBody, IRequestCallback<CommonInfo> callback);

    /**
     * 户口验证
     *
     */
    void authenticate(AuthBody authBody, IRequestCallback<CommonInfo> callback);

    /**
     * 刷脸验证
     * @param authBody
     * @param callback
     */
    void faceSwiping(AuthBody authBody, IRequestCallback<CommonInfo> callback);

    /**
     * 绑定邮箱
     *
     */
    void bindEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> callback);

    /**
     * 获取法人绑定邮箱验证码
     */
    void getBindLegalUserEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> callback);

    /**
     * 法人绑定邮箱
     *
     */
    void bindLegalUserEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> callback);

    /**
     * 验证用户身份
     *
     */
    void authIdentity(AuthIdentity authIdentity, IRequestCallback<CommonInfo> callback);
    /**
     * Takes an AuthIdentityBody rather than the AuthIdentity used by authIdentity above, but
     * reports through the same IRequestCallback of CommonInfo, so callers tell the two apart only
     * by the body type they build.
     */
    void authIdentity2(AuthIdentityBody authIdentityBody, IRequestCallback<CommonInfo> callback);

    /**
     * 公安身份认证
     */
    void policeAuthResult(PoliceAuthResult policeAuthResult, IRequestCallback<CommonInfo> callback);

    /**
     * 上传设备ID
     *
     */
    void uploadDeviceId(UploadDeviceId uploadDeviceId, IRequestCallback<CommonInfo> callback);

    /**
     * 支付宝登录
     */
    void alipayLogin(ThirdLogin thirdLogin, IRequestCallback<LoginInfo> callback);

    /**
     * 绑定手机号
     *
     */
    void bindPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> callback);

    /**
     * 法人绑定手机号
     *
     */
    void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> callback);

    /**
     * 法人绑定手机号短信验证码
     *
     */
    void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 绑定手机号短信验证码
     *
     */
    void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 获取支付宝验证短信验证码
     *
     */
    void getAliVerifyCaptcha(Mobile mobile, IRequestCallback<CommonInfo> callback);

    /**
     * 支付宝实名认证
     *
     */
    void aliPayNameAuth(AliPayNameAuth aliPayNameAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 解除绑定手机号短信验证码
     *
     */
    void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 获取解除绑定手机验证码
     * @param unbindPhoneNumberCaptcha  解除绑定手机号验证码
     * @param callback  回调
     */
    void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 解除绑定手机号
     *
     */
    void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> callback);

    /**
     * 解除绑定手机号
     * @param unbindPhoneNumber 解除绑定手机号信息
     * @param callback  回调
     */
    void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> callback);

    /**
     * 法人用户通过手机验证码获取重置密码令牌
     *
     */
    void authForgotPwdCaptcha(AuthForgotPwdCaptcha authForgotPwdCaptcha, IRequestCallback<CommonInfo> callback);

    /**
     * 通过身份证号获取重置密码令牌
     *
     */
    void authCodeAndIdNumber(AuthForPwdIdentity authForPwdIdentity, IRequestCallback<CommonInfo> callback);

    /**
     * 修改密码
     *
     */
    void editPwd(EditPwd editPwd, IRequestCallback<CommonInfo> callback);

    /**
     * 法人个人设置修改密码
     * @param editPwd   修改密码信息
     * @param callback  回调
     */
    void editLegalPersonPwd(EditPwd editPwd, IRequestCallback<CommonInfo> callback);

    /**
     * 获取所有的安全问题
     * @param callback
     */
    void getAllSecurityQuestions(RequestBody body, IRequestCallback<AllSecurityQuestions> callback);

    /**
     *  获取用户的安全问题
     */
    void getSecurityQuestion(GetSecurityQuestion getSecurityQuestion, IRequestCallback<AllSecurityQuestions> callback);

    /**
     * 设置安全问题
     *
     */
    void setSecurityQuestion(SetSecurityQuestion setSecurityQuestion, IRequestCallback<CommonInfo> callback);

    /**
     * 保存新的默认地址
     *
     */
    void setDefaultAddress(SetDefaultAddress setDefaultAddress, IRequestCallback<CommonInfo> callback);

    /**
     * 获取默认地址
     *
     */
    void getDefaultAddress(Token token, IRequestCallback<DefaultAddressInfo> callback);

    /**
     * 获取城市定位信息
     *
     * @param callback 回调接口
     */
    void getLocation(IRequestCallback<CityLocationInfo> callback);

    /**
     * 获取收货信息
     *
     * @param token    请求token
     * @param callback 回调接口
     */
    void getAddress(Token token, IRequestCallback<AddressInfo> callback);

    /**
     * 添加收货地址
     *
     */
    void addAddress(AddAddress addAddress, IRequestCallback<CommonInfo> callback);

    /**
     * 编辑收货地址
     *
     */
    void editAddress(AddAddress addAddress, IRequestCallback<CommonInfo> callback);

    /**
     * 删除收货地址
     *
     */
    void deleteAddress(DeleteAddress deleteAddress, IRequestCallback<CommonInfo> callback);


    /**
     * 支付宝认证
     * @param alipayAuth   支付宝相关信息
     * @param callback  回调
     */
    void alipayAuth(AlipayAuth alipayAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 基础认证
     *
     */
    void getAuthInfo(Token token, IRequestCallback<CommonInfo> callback);

    /**
     * 健康认证
     */
    void healthAuth(HealthAuth healthAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 人社认证
     * @param mohrssAuth   人社相关信息
     * @param callback  回调
     */
    void authByMohrss(MohrssAuth mohrssAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 驾驶证认证
     * @param drivingAuth   驾驶证数据
     * @param callback  回调
     */
    void drivingIdentity(DrivingAuth drivingAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 公积金认证
     * @param fundAuth   公积金数据
     * @param callback  回调
     */
    void fundAuth(FundAuth fundAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 银行卡认证
     * @param bankAuth   银行卡数据
     * @param callback  回调
     */
    void bankIdentity(BankAuth bankAuth, IRequestCallback<CommonInfo> callback);

    /**
     * 获取银行卡认证url
     *
     */
    void getBankAuthUrl(Token token, IRequestCallback<CommonInfo> callback);

    /**
     * 支付宝授权所需信息
     *
     */
    void getAlipayAuthInfo(Token token, IRequestCallback<AlipayAuthInfo> callback);

    /**
     * 获取当前登录法人信息
     *
     */
    void getLegalPersonInfo(Token token, ParamInfo<LegalPersonalInfo> callback);

    /**
     * 法人登录
     *
     */
    void legalPersonLogin(UserLogin userLogin, IRequestCallback<LoginInfo> callback);

    /**
     * 获取芝麻认证链接
     *
     */
    void getCertifyUrl(ZhiMaAuth zhiMaAuth, IRequestCallback<ZhiMaAuthInfo> callback);

    /**
     * 获取芝麻认证链接
     *
     */
    void getCertifyUrlByUser(ZhiMaAuth zhiMaAuth, IRequestCallback<ZhiMaAuthInfo> callback);

    /**
     * 初始化芝麻认证
     *
     */
    void initZmCertify(ZhiMaAuth zhiMaAuth, IRequestCallback<ZhiMaAuthInfo> callback);

    /**
     * 芝麻认证回调
     *
     */
    void synZmCertifyResult(ZhiMaParam zhiMaParam, IRequestCallback<CommonInfo> callback);

    /**
     * 初始活体认证
     *
     */
    void initLiveZmCertify(ZhiMaLiveAuth zhiMaLiveAuth, IRequestCallback<ZhiMaAuthResp> callback);

    /**
     * 同步芝麻活体认证结果
     *
     */
    void synLiveZmCertifyResultV2(ZhiMaLiveParam zhiMaParam, IRequestCallback<BaseResp> callback);

    /**
     * 发送芝麻认证结果
     *
     */
    void sendCertifyResult(ZhiMaParam zhiMaParam, IRequestCallback<CommonInfo> callback);

    /**
     * 获取芝麻认证分数
     * @param name        用户名
     * @param idNumber    身份证号
     * @param callback    回调
     */
    void getSesameAuthorScore(String name, String idNumber,
                                                 IRequestCallback<CreditScoreInfo> callback);
    /**
     * 判断芝麻是否授权
     * @param authCode
     * @param callback
     */
    void isSesameAuthorized(String name, String idNumber, String authCode,
                                               IRequestCallback<CreditInfo> callback);

    /**
     * 芝麻授权
     * @param authCode
     * @param callback
     */
    void agreeSesameAuthor(String name, String idNumber, String authCode, String openId,
                                              IRequestCallback<CreditInfo> callback);

    /**
     * 综合信用评分
     * @param name
     * @param idNumber
     * @param authCode
     * @param callback
     */
    void getMixAuthorScore(String name, String idNumber, String authCode,
                                              IRequestCallback<CreditScoreInfo> callback);

    /**
     * 判断政务信用是否授权
     * @param name
     * @param idNumber
     * @param authCode
     * @param callback
     */
    void isGovAuthorized(String name, String idNumber, String authCode,
                                            IRequestCallback<CreditInfo> callback);

    /**
     * 政务信用授权
     * @param name
     * @param idNumber
     * @param authCode
     * @param callback
     */
    void agreeGovAuthor(String name, String idNumber, String authCode,
                                           IRequestCallback<CreditInfo> callback);

    /**
     * 获取政务信用评分
     * @param name
     * @param idNumber
     * @param authCode
     * @param callback
     */
    void getGovAuthorScore(String name, String idNumber, String authCode,
                                              IRequestCallback<CreditScoreInfo> callback);

    /**
     * 绑定第三方账号
     *
     */
    void bindingThirdAccount(ThirdAccountBinding thirdAccountBinding, IRequestCallback<CommonInfo> callback);

    /**
     * 使用第三方账号注册
     *
     */
    void registerByThirdAccount(ThirdAccountRegister thirdAccountRegister, IRequestCallback<CommonInfo> callback);


    /**
     * 获取正在连网类型和连网ID
     * @param callback  回调
     */
    void getConnectedResult(ConnectedAccountInfo connectedAccountInfo, IRequestCallback<ConnectedAccountResult> callback);


    /**
     * 获取认证渠道
     *
     */
    void getAuthenticationChannel(Token token, IRequestCallback<ChannelInfo> callback);

    /**
     * 下载电子证照
     * @param body          参数实体
     * @param callback      回调接口
     */
    void downloadLicense(DownloadLicenseBody body, IRequestCallback<CommonInfo> callback);

    /**
     * 登录后获取安全等级
     * @param token     请求token
     * @param callback  回调接口
     */
    void getUserSecurityLevel(Token token, IRequestCallback<SecurityLevelInfo> callback);

    /**
     * 重设手机号时校验老手机号并发送检验码
     * @param bindPhoneNumber   重设手机号信息
     * @param callback  回调
     */
    void checkOldMobile(BindPhoneNumber bindPhoneNumber, IRequestCallback<CommonInfo> callback);

    /**
     * uniweb更改UserCredential
     * @param body      登录信息实体
     * @param callback  回调
     */
    void setUserCredentialState(UserCredentialStateBody body, IRequestCallback<CommonInfo> callback);

    /**
     * uniweb刷新UserCredential
     * @param token     登录token
     * @param callback  回调
     */
    void getUserCredentialState(Token token, IRequestCallback<UserCredentialState> callback);
}
