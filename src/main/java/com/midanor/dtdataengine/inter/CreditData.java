package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;

/**
 * Callback-based credit operations. Each method shares its name with a CreditService call and
 * reports through the given IRequestCallback. Every method takes appId except
 * getSesameAuthorScore, whose service call sends no app_id query. agreeSesameAuthor alone takes an
 * extra argument, redirect. Its service counterpart is likewise the only call with an extra query,
 * callback. Gov, mix and Sesame scores all come back as CreditScoreInfo.
 */
public interface CreditData {

    /**
     * 授权政府信用
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void agreeGovAuthor(String appId, String token, String version, IRequestCallback<CreditInfo> callback);

    /**
     * 查询政府信用授权情况
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void isGovAuthorized(String appId, String token, String version, IRequestCallback<CreditInfo> callback);

    /**
     * 获取政府信用授权评分
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void getGovAuthorScore(String appId, String token, String version, IRequestCallback<CreditScoreInfo> callback);

    /**
     * 获取政府失信次数
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void getLoseCreditCount(String appId, String token, String version, IRequestCallback<LoseCreditCountInfo> callback);

    /**
     * 获取政府失信记录
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void getLoseCreditRecord(String appId, String token, String version, IRequestCallback<LoseCreditRecordInfo> callback);

    /**
     * 获取政务混合评分
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void getMixAuthorScore(String appId, String token, String version, IRequestCallback<CreditScoreInfo> callback);

    /**
     * 授权芝麻信用
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void agreeSesameAuthor(String appId, String token, String version, String redirect, IRequestCallback<CreditInfo> callback);

    /**
     * 查询芝麻信用授权
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void isSesameAuthorized(String appId, String token, String version, IRequestCallback<CreditInfo> callback);

    /**
     * 获取芝麻信用评分
     *
     * @param token    用户token
     * @param version  版本号
     * @param callback 回调
     */
    void getSesameAuthorScore(String token, String version, IRequestCallback<CreditScoreInfo> callback);
}
