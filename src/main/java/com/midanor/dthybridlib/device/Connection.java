/*
 * Reports the active network type to the page as a single word inside {"result": …}. Wi-Fi gives
 * "wifi", and cellular subtypes map to "2G", "3G" or "4G". Any other cellular subtype keeps the
 * name from getSubtypeName. No network, an unavailable network, or a type that is neither Wi-Fi
 * nor mobile (such as Ethernet) stays "none". The reply is sent before the method returns, and the
 * data argument is not read.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Connection {
    private BridgeWebView mBridgeWebView;
    private Context mContext;
    private CallBackFunction mCallBackFunction;

    public Connection(BridgeWebView bridgeWebView, Context context) {
        super();
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void getNetworkType(String data, CallBackFunction callBackFunction) {
        mCallBackFunction = callBackFunction;
        System.out.println("getNetworkType被调用了");
        String netType = "none";
        ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        // A network that is present but reports itself unavailable also counts as "none".
        if (netInfo == null || !netInfo.isAvailable()) {
            netType = "none";
        } else {
            // 当前处于连接状态的网络类型
            // 3g流量 0
            int connType = netInfo.getType();
            // wifi 1
            if (connType == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else if (connType == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is set first so that the default branch can keep it for
                // subtypes not listed below.
                netType = netInfo.getSubtypeName();
                switch (netInfo.getSubtype()) {
                    // Listed 2G subtypes: 1xRTT, CDMA, EDGE, iDEN and GPRS.
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "2G";
                        break;
                    // UMTS, EVDO 0/A/B, HSDPA, HSPA, HSUPA, eHRPD and HSPA+ are all reported as
                    // "3G".
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    // LTE is the only subtype mapped to "4G"; any newer subtype reaches the
                    // default branch.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    default:
                        // Unlisted subtypes whose name matches TD-SCDMA, WCDMA or CDMA2000
                        // (ignoring case) become "3G"; any other name, e.g. "NR", is sent as it
                        // is.
                        if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA") || netType.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        }
                        break;
                }
            }
        }
        System.out.println("getNetworkType" + netType);
        JSONObject jsonObject = new JSONObject();
        String result;
        try {
            // Wrapped under the key "result", with "none" sent as a success rather than a failure.
            jsonObject.put("result", netType);
            result = new ResultCallBack().onSuccessResult(jsonObject);
            mCallBackFunction.onCallBack(result);
        } catch (JSONException e) {
            e.printStackTrace();
            result = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }
}
