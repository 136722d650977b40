/*
 * Answers two page queries, each with one JSON result sent back before the method returns. The
 * first gives a device id from DeviceUuidUtil together with a fixed "Android" channel and
 * Build.DEVICE. The second gives the SSID and BSSID of the active network when it is Wi-Fi.
 */
package com.midanor.dthybridlib.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {
	private BridgeWebView mBridgeWebView;
	private Context mContext;
	private CallBackFunction mCallBackFunction;

	public Base(BridgeWebView bridgeWebView, Context context) {
		super();
		mBridgeWebView = bridgeWebView;
		mContext = context;
	}

	private String UUID;

	/**
	 * The data argument is not read; a new DeviceUuidUtil is made on each call and its value is
	 * also kept in UUID.
	 */
	public void getUUID(String data, CallBackFunction function) {
		mCallBackFunction = function;
		DeviceUuidUtil uuidUtil = new DeviceUuidUtil(mContext);
		UUID = uuidUtil.getUuid();
		String result;
		String deviceName;
		deviceName = Build.DEVICE;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", UUID);
			jsonObject.put("channel", "Android");
			jsonObject.put("deviceName", deviceName);
			result = new ResultCallBack().onSuccessResult(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a failure in JSONObject.put leads here, and the same callback still gets
			// exactly one reply.
			result = new ResultCallBack().onFailResult("失败");
		}
		mCallBackFunction.onCallBack(result);
	}

	/**
	 * 获取Wifi信息
	 *
	 * @param data
	 * @param function
	 */
	public void getInterface(String data, CallBackFunction function) {
		mCallBackFunction = function;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		String ssidId = "";
		String bssidId = "";
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			bssidId = wifiInfo.getBSSID();
			ssidId = wifiInfo.getSSID();
		}
		String result;
		JSONObject o = new JSONObject();
		try {
			o.put("ssid", ssidId);
			o.put("bssid", bssidId);
			result = new ResultCallBack().onSuccessResult(o);
			mCallBackFunction.onCallBack(result);
		} catch (JSONException e) {
			e.printStackTrace();
			result = new ResultCallBack().onFailResult("失败");
			mCallBackFunction.onCallBack(result);
		}
	}
}
