/*
 * Bridge handlers that open the location map screen for picking or searching places, plus a
 * broadcast receiver that turns a chosen place into a JSON reply. locate and search store the
 * page's callback in the static Hybrid.mCallBackFunction and then start LocationMapActivity, so
 * only the latest request's callback is kept there. PoiLocationReceiver is an inner class tied to
 * a BaseMap instance. It reads place fields from a broadcast intent and answers through the
 * instance field mCallBackFunction.
 */
package com.midanor.dthybridlib.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midanor.dthybridlib.activity.LocationMapActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMap {

    protected Context mContext;
    protected BridgeWebView mBridgeWebView;
    protected CallBackFunction mCallBackFunction;

    public BaseMap(BridgeWebView bridgeWebView, Context context) {
        this.mBridgeWebView = bridgeWebView;
        this.mContext = context;
    }

    /**
     * Opens the map screen without extras; the data argument is not read.
     */
    public void locate(String data, CallBackFunction callback) {
        Hybrid.mCallBackFunction = callback;
        Intent intent = new Intent(mContext, LocationMapActivity.class);
        mContext.startActivity(intent);
    }

    public void search(String data, CallBackFunction callback) {
        Hybrid.mCallBackFunction = callback;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            // Missing or non-numeric keys fall back to these defaults, so an input of {} yields
            // the default keyword and coordinates.
            double latitude = jsonObject.optDouble("latitude", 30.228324);
            double longitude = jsonObject.optDouble("longitude", 120.040458);
            int scope = jsonObject.optInt("scope", 3000);
            String search = jsonObject.optString("search", "餐厅");
            Intent intent = new Intent(mContext, LocationMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("search", search);
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Malformed JSON, or a failure to start the activity, answers at once with a failure
            // result.
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    public class PoiLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Absent coordinates read as 0. Absent string extras are null, and putting null into a
            // JSONObject drops that key, so the reply omits it.
            double latitude = intent.getDoubleExtra("latitude", 0);
            double longitude = intent.getDoubleExtra("longitude", 0);
            String address = intent.getStringExtra("address");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            String adName = intent.getStringExtra("adName");
            String snippet = intent.getStringExtra("snippet");
            String cityCode = intent.getStringExtra("cityCode");
            String adCode = intent.getStringExtra("adCode");
            String title = intent.getStringExtra("title");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("address", address);
                jsonObject.put("province",province);
                jsonObject.put("city", city);
                jsonObject.put("adName", adName);
                jsonObject.put("snippet", snippet);
                jsonObject.put("cityCode", cityCode);
                jsonObject.put("adCode", adCode);
                jsonObject.put("title", title);
                System.out.println(jsonObject.toString());

                mCallBackFunction.onCallBack(new SuccessResult(jsonObject).toJson());
            } catch (JSONException e) {
                // put throws for NaN or infinite doubles, which lands here and sends a failure
                // built by ResultCallBack instead.
                e.printStackTrace();
                ResultCallBack resultCallBack = new ResultCallBack();
                String result = resultCallBack.onFailResult("失败");
                mCallBackFunction.onCallBack(result);
            }
        }
    }
}
