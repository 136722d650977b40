/*
 * Runs a two-stage certification through Alipay. initZMLiveAuth parses the name and ID number from
 * JSON and asks the server to start certification. From the reply it stores bizNo and ticketId,
 * then opens the returned URL in Alipay, or offers a download page when Alipay is not installed.
 * synZMLiveAuthResult later sends the stored name, ID, bizNo and ticketId back to the server with
 * a fresh token and reports success or failure through CallbackProvider. It relies on fields set
 * in the success callback of initZMLiveAuth; called before that, it sends nulls.
 */
package com.midanor.dthybrid.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.body.ZhiMaLiveAuth;
import com.midanor.dtdataengine.body.ZhiMaLiveParam;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.dtdataengine.resp.ZhiMaAuthResp;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZMLiveAuthModule {
    public static final String ZM_LIVE_AUTH_MODULE = "biz.user.zhimaAuth";

    private Context mContext;
    private CallbackProvider mCallbackProvider;

    private String mName;
    private String mIdNumber;
    private String mBizNo;
    private String mTicketId;

    public ZMLiveAuthModule(Context context, CallbackProvider callbackProvider){
        mContext = context;
        mCallbackProvider = callbackProvider;
    }

    public void initZMLiveAuth(String data) {
        // The token is read before parsing and captured by the request body, so it is read even
        // when the JSON turns out to be invalid.
        final String token = SharedPreferencesUtil.getToken();
        try {
            JSONObject jsonObject = new JSONObject(data);
            mName = jsonObject.optString("userName");
            // idCard is required. If it is missing, or data is not valid JSON, the exception is
            // printed and a fail result is emitted.
            mIdNumber = jsonObject.getString("idCard");

            ZhiMaLiveAuth body = new ZhiMaLiveAuth(mName, mIdNumber, 1, token, "lnzwfw://BridgeActivity");
            DataRepository.sRemoteUserDataRepository.initLiveZmCertify(body, new IRequestCallback<ZhiMaAuthResp>() {
                @Override
                public void onFetchSuccess(ZhiMaAuthResp data) {
                    // bizNo and ticketId are kept only for synZMLiveAuthResult, which needs them
                    // to match this certification on the server.
                    mBizNo = data.getData().getBizNo();
                    mTicketId = data.getData().getTicketId();
                    launchZMLiveAuthWithUrl(data.getData().getUrl(), data.getData().getBizNo());
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    mCallbackProvider.emitFailResult();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }

    }

    /**
     * Only the URL is forwarded; the verification step itself happens in doVerify.
     */
    private void launchZMLiveAuthWithUrl(String url, String bizNo){
        doVerify(url);
    }

    private void doVerify(String verifyUrl) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("alipays://platformapi/startapp?appId=20000067&url="
                            + URLEncoder.encode(verifyUrl)));
            mContext.startActivity(intent);

        } else {
            new AlertDialog.Builder(mContext)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting opens the Alipay mobile site in a browser, and no result
                            // is emitted on this path.
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri
                                    .parse("https://m.alipay.com"));
                            mContext.startActivity(action);
                        }}).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                // Declining is the only path in this dialog that reports back, by emitting a fail
                // result.
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    mCallbackProvider.emitFailResult();
                }
            }).show();

        }
    }

    private boolean hasApplication() {
        PackageManager manager = mContext.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri
                .parse("alipays://"));
        // Alipay counts as installed when any activity can handle a VIEW intent for the alipays
        // scheme.
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    /**
     * Sends the values captured during initZMLiveAuth and emits success or fail from the server
     * reply. Before a successful init, bizNo and ticketId are still null.
     */
    public void synZMLiveAuthResult(){
        ZhiMaLiveParam body = new ZhiMaLiveParam();
        body.setUserName(mName);
        body.setIdCard(mIdNumber);
        body.setBizNo(mBizNo);
        body.setTicketId(mTicketId);
        // The token is read again at sync time instead of reusing the one captured in
        // initZMLiveAuth.
        body.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteUserDataRepository.synLiveZmCertifyResultV2(body, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp data) {
                mCallbackProvider.emitSuccessResult();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                mCallbackProvider.emitFailResult();
            }
        });
    }
}
