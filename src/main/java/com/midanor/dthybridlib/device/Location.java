/*
 * Answers a JS bridge request for the device's current position, using the AMap location client.
 * After a fine-location permission check, get builds a one-shot, high-accuracy client that also
 * asks for address data, starts it and attaches a listener. The listener sends a single success or
 * failure JSON reply, saves the coordinates to shared preferences on success, and then stops and
 * destroys the client. The nested LocationResult holds the fields of one successful fix for
 * SuccessResult.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.content.Context;
import android.support.v4.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import lombok.SneakyThrows;

/**
 * Location
 * 场景位置信息
 * - get 场景信息使用
 * <p>
 *
 */

public class Location {
    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Used only for the permission-denied reply; the listener replies through the final parameter
     * captured by the inner class.
     */
    private CallBackFunction mCallBackFunction;

    public Location(BridgeWebView webView, Context context) {
        this.mBridgeWebView = webView;
        this.mContext = context;
    }

    /**
     * get 场景信息使用
     *
     * @param data
     * @param callBackFunction js的回调函数
     */
    @SneakyThrows
    public void get(String data, final CallBackFunction callBackFunction) {
        // @SneakyThrows lets checked exceptions from the body, such as from the client
        // constructor, escape without a throws clause, so the caller gets no JSON reply in that
        // case.
        mCallBackFunction = callBackFunction;

        // Without ACCESS_FINE_LOCATION the request fails at once and no client is created.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("失败"));
            return;
        }
        //声明AMapLocationClient类对象
        final AMapLocationClient mLocationClient;
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);

        // One-shot mode means the listener should fire once, which is why it tears the client down
        // after its first reply.
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClientOption.setOnceLocation(true);
        //设置是否返回地址信息
        aMapLocationClientOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(aMapLocationClientOption);
        //启动定位
        mLocationClient.startLocation();

        //异步获取定位结果
        AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        //可在其中解析amapLocation获取相应内容。
                        String locationDetail = amapLocation.getAddress();
                        String cityName = amapLocation.getCity();
                        String region = amapLocation.getDistrict();
                        double latitude = amapLocation.getLatitude();
                        double longitude = amapLocation.getLongitude();
                        String areaCode = amapLocation.getAdCode();

                        LocationResult locationResult = new LocationResult(latitude, longitude,
                                locationDetail, cityName, region, areaCode);
                        SuccessResult successResult = new SuccessResult(locationResult);
                        callBackFunction.onCallBack(successResult.toJson());
                        // Coordinates are stored as strings built by concatenation, e.g. 116.4
                        // becomes "116.4", under the keys "LONGITUDE" and "LATITUDE"; only
                        // successful fixes overwrite them.
                        SharedPreferencesUtil.putString("LONGITUDE", "" + longitude);
                        SharedPreferencesUtil.putString("LATITUDE", "" + latitude);
                    } else {
                        //定位失败
                        String errorMessage = "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo();

                        ResultCallBack resultCallBack = new ResultCallBack();
                        String errInfo = resultCallBack.onFailResult(errorMessage);
                        callBackFunction.onCallBack(errInfo);
                    }
                } else {
                    callBackFunction.onCallBack(new ResultCallBack().onFailResult("失败"));
                }
                // Runs after every outcome, so the client is released even on failure;
                // mLocationClient is final so the anonymous listener can reach it.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        };

        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
    }

    /**
     * 定位结果
     */
    static class LocationResult {
        /**
         * Filled only from a successful fix; the address fields may be whatever AMap returns when
         * it has no address data.
         */
        private double latitude;
        private double longitude;
        private String detailAddress;
        private String cityName;
        private String region;
        private String areaCode;

        LocationResult(double latitude, double longitude, String locationDetail,
                       String cityName, String region, String areaCode) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.detailAddress = locationDetail;
            this.cityName = cityName;
            this.region = region;
            this.areaCode = areaCode;
        }
    }
}
