/*
 * Answers JS bridge requests that deal with other apps installed on the device, each reply going
 * back through the given CallBackFunction as a SuccessResult or FailResult JSON string.
 * checkInstalledApps and launchApp are one-shot: they parse the request, query the PackageManager
 * and answer at once. launchMapApp works in two steps: it stores the destination, feature,
 * coordinate system and position in fields, then opens an action sheet. The user's choice comes
 * back through onItemClick, which goes through dispatchFeature to one of four map launchers; each
 * converts the stored position into the target app's coordinate system before building the intent
 * URI.
 */
package com.midanor.dthybridlib.device;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.GPSUtil;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher
 * 第三方APP启动器
 * 1. checkInstalledApps - 检测设备是否安装了第三方的APP
 * 2. launchApp - 启动第三方app
 * 3. launchMapApp - 启动第三方地图app
 *
 */

public class Launcher implements OnItemClickListener {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Read by dispatchFeature; only the exact strings "Nav" and "Route" start anything, and any
     * other value makes a pick from the sheet do nothing.
     */
    private String mFeature = "";
    /**
     * Matched exactly, and case-sensitively, by the transform methods; names they do not list
     * leave the position unchanged.
     */
    private String mCoordinate = "";// 当前所提供的坐标系
    private String mDName = "";  // 目的地别名
    private AlertView mAlertView; // 选择框
    /**
     * Both the longitude and the latitude field are overwritten in place by setValue during a
     * transform, so after a map app is picked they hold the converted values, not the ones sent
     * in.
     */
    private double mLongitude; // 经度
    private double mLatitude; // 纬度
    /**
     * Set by launchMapApp just before the sheet opens.
     */
    private CallBackFunction mCallBackFunction;

    /**
     * The context is used for package queries, startActivity and building dialogs, so it must be
     * able to host an AlertView.
     */
    public Launcher(BridgeWebView webView, Context context) {
        this.mBridgeWebView = webView;
        this.mContext = context;
    }

    /**
     * 检测设备是否安装了第三方的APP
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void checkInstalledApps(String data, CallBackFunction callBackFunction) {
        // Expects {"apps":[...]} and answers {"installed":[...]} with the requested names that
        // match an installed package; the installed list is fetched once and every target is
        // checked against it.
        try {
            ArrayList<String> installedList = new ArrayList<>();

            JSONObject params = new JSONObject(data);
            JSONArray jsonArray = params.getJSONArray("apps");
            ArrayList<String> targetList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                targetList.add(jsonArray.getString(i));
            }

            // 获取APP所有已安装的程序
            List<PackageInfo> list = mContext.getPackageManager().getInstalledPackages(0);
            // Output keeps the caller's spelling and order, e.g. apps ["com.Foo.bar","x.y"] with
            // "com.foo.bar" installed gives installed ["com.Foo.bar"]; a name asked for twice
            // appears twice.
            for (String target : targetList) {
                for (PackageInfo packageInfo : list) {
                    if (packageInfo.packageName.equalsIgnoreCase(target)) {
                        installedList.add(target);
                        break;
                    }
                }
            }

            // 返回给第三方应用已经安装的的应用列表
            Map resultMap = new HashMap();
            resultMap.put("installed", installedList);
            SuccessResult successResult = new SuccessResult(resultMap);
            String json = successResult.toJson();
            callBackFunction.onCallBack(json);
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            String str = failResult.toJson();
            callBackFunction.onCallBack(str);
        }
    }

    /**
     * 启动第三方app
     *
     * @param data
     * @param callBackFunction
     */
    public void launchApp(String data, CallBackFunction callBackFunction) {
        //业务反馈
        Map resultMap = new HashMap();
        // A launch that cannot happen answers success with result false, while malformed input
        // answers FailResult, so the page can tell the two apart.
        try {
            JSONObject params = new JSONObject(data);
            String appId = params.getString("app");
            String activity = params.optString("activity", "");

            Intent intent;
            // With no "activity" key (or an empty one) the package's own launcher entry is used.
            if (TextUtils.isEmpty(activity)) {
                intent = mContext.getPackageManager().getLaunchIntentForPackage(appId);
                // A null intent means the package is absent or has no launcher activity; raising
                // NameNotFoundException routes it to the result-false branch.
                if (intent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
            } else {
                // 因为personalClass可能没有包含packageName，所以需要加上
                String personalClass = activity.startsWith(".") ? appId + activity : activity;

                intent = new Intent();
                ComponentName componentName = new ComponentName(appId, personalClass);
                // Throws NameNotFoundException when the package or activity does not exist, which
                // also ends as result false.
                ActivityInfo activityInfo = mContext.getPackageManager().getActivityInfo(componentName, 0);
                // Only exported activities are started; otherwise the SecurityException reports
                // result false.
                if (!activityInfo.exported) {
                    throw new SecurityException("Activity is not exported: " + componentName.flattenToShortString());
                }
                intent.setComponent(componentName);
            }

            // Can throw ActivityNotFoundException, which the next catch turns into result false.
            mContext.startActivity(intent);
            resultMap.put("result", true);
            SuccessResult successResult = new SuccessResult(resultMap);
            callBackFunction.onCallBack(successResult.toJson());
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            resultMap.put("result", false);
            SuccessResult successResult = new SuccessResult(resultMap);
            callBackFunction.onCallBack(successResult.toJson());
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            callBackFunction.onCallBack(failResult.toJson());
        }
    }

    /**
     * 启动第三方地图app
     *
     * @param data
     */
    public void launchMapApp(String data, CallBackFunction callBackFunction) {
        // Bad JSON or any missing key throws JSONException into the outer catch, so no dialog
        // opens and FailResult is answered.
        try {
            JSONObject params = new JSONObject(data);
            try {
                mDName = params.getString("destination");
                mFeature = params.getString("feature");
                mCoordinate = params.getString("coordinate");
                // Fields are assigned in order. If a number fails to parse, FailResult is answered
                // and no dialog opens.
                mLatitude = Double.parseDouble(params.getString("latitude"));
                mLongitude = Double.parseDouble(params.getString("longitude"));
            } catch (EmptyStackException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                callBackFunction.onCallBack(new FailResult().toJson());
                return;
            }

            // The reply depends on the user's pick in onItemClick, so the callback is kept for
            // that step.
            mCallBackFunction = callBackFunction;
            showAlertView();
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Feature 对话框
     */
    private void showAlertView() {
        // The order of the two entries fixes the positions used later: 0 opens the first map app
        // and 1 the second, in both launchMapNav and launchMapRoute.
        mAlertView = new AlertView("选择地图导航", null, "取消", null,
                new String[]{"高德地图", "百度地图"}, mContext, AlertView.Style.ActionSheet, this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Called by AlertView with the tapped row index; this is the second half of launchMapApp.
        dispatchFeature(position);
    }

    /**
     * 分发 Feature
     *
     * @param position
     */
    private void dispatchFeature(int position) {
        switch (mFeature) {
            case "Nav":
                launchMapNav(position);
                break;
            case "Route":
                launchMapRoute(position);
                break;
        }
    }

    /**
     * 地图导航
     *
     * @param position
     */
    private void launchMapNav(int position) {
        // Positions other than 0 and 1 fall through without launching anything.
        switch (position) {
            case 0:
                launchAMapNav();
                break;
            case 1:
                launchBaiduMapNav();
                break;
        }
    }

    /**
     * 地图路线
     *
     * @param position
     */
    private void launchMapRoute(int position) {
        switch (position) {
            case 0:
                launchAMapRoute();
                break;
            case 1:
                launchBaiduMapRoute();
                break;
        }
    }

    /**
     * 高德地图导航
     */
    private void launchAMapNav() {
        // Does nothing beyond the toast shown by isInstallApk when the package is missing;
        // otherwise the position is converted before the URI is built.
        if (isInstallApk(mContext, "com.autonavi.minimap")) { // 检查是否安装高德地图
            transform2AMapCoordinate();
            Intent intent = new Intent();
            // The intent carries only a data URI with no action or component, so the system
            // resolves it by the URI scheme; the doubles are appended in Java's default text form.
            intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + "midanor" + "&lat=" + mLatitude + "&lon=" + mLongitude + "&dev=" + 0 + "&style=" + 2));
            mContext.startActivity(intent);
        }
    }

    /**
     * 高德地图路径
     */
    private void launchAMapRoute() {
        if (isInstallApk(mContext, "com.autonavi.minimap")) { // 检查是否安装高德地图
            transform2AMapCoordinate();
            Intent intent = new Intent();
            // The destination name is passed through Uri.encode so spaces and non-ASCII characters
            // stay inside the dname query value.
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + mLatitude + "&dlon=" + mLongitude + "&dname=" + Uri.encode(mDName) + "&dev=" + 0 + "&t=" + 0));
            mContext.startActivity(intent);
        }
    }

    /**
     * 百度地图导航
     */
    private void launchBaiduMapNav() {
        if (isInstallApk(mContext, "com.baidu.BaiduMap")) { // 检查是否安装百度地图
            transform2BaiduCoordinate();
            Intent intent = new Intent();
            // Latitude comes first in the comma-separated location value.
            intent.setData(Uri.parse("baidumap://map/navi?location=" + mLatitude + "," + mLongitude));
            mContext.startActivity(intent);
        }
    }

    /**
     * 百度地图路线
     */
    private void launchBaiduMapRoute() {
        if (isInstallApk(mContext, "com.baidu.BaiduMap")) { // 检查是否安装百度地图
            transform2BaiduCoordinate();
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=" + mLatitude + "," + mLongitude + "&name=" + Uri.encode(mDName)));
            mContext.startActivity(intent);
        }
    }

    /**
     * 根据传入包名，判断手机是否安装该app
     *
     * @param context
     * @param pkgName 包名
     * @return
     */
    private static boolean isInstallApk(Context context, String pkgName) {
        // Compares package names exactly and case-sensitively, unlike checkInstalledApps, and
        // shows a toast as a side effect whenever it returns false.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equals(pkgName)) {
                return true;
            }
        }
        final String message = "请先安装对应的地图App~";
        Tools.showToast(message);
        return false;
    }

    /**
     * 转换为AMap能识别的坐标系
     */
    private void transform2AMapCoordinate() {
        // "Baidu" goes through bd09_To_Gcj02; "Mapbar" is first turned into WGS84 and then into
        // GCJ02; any other name, such as "Amap", is passed through unchanged.
        switch (mCoordinate) {
            case "Baidu":
                setValue(GPSUtil.bd09_To_Gcj02(mLatitude, mLongitude));
                break;
            case "Mapbar":
                // mapBar2WGS84 is called once per component; index 0 is taken as latitude and 1 as
                // longitude, matching setValue.
                Double gps84WGS84Lat = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[0];
                Double gps84WGS84Lon = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[1];
                setValue(GPSUtil.gps84_To_Gcj02(gps84WGS84Lat, gps84WGS84Lon));
                break;
        }
    }

    /**
     * 转换为Baidu能识别的坐标系
     */
    private void transform2BaiduCoordinate() {
        // "Amap", "Tencent" and "Google" share one conversion through gcj02_To_Bd09; "Mapbar" goes
        // through WGS84; "Baidu" and unknown names are left as they are.
        switch (mCoordinate) {
            case "Amap":
            case "Tencent":
            case "Google":
                setValue(GPSUtil.gcj02_To_Bd09(mLatitude, mLongitude));
                break;
            case "Mapbar":
                Double gps84WGS84Lat = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[0];
                Double gps84WGS84Lon = GPSUtil.mapBar2WGS84(mLatitude, mLongitude)[1];
                setValue(GPSUtil.gps84_To_bd09(gps84WGS84Lat, gps84WGS84Lon));
                break;
        }
    }

    /**
     * Expects a two-element array of latitude then longitude and overwrites both stored fields.
     */
    private void setValue(double[] locationValue) {
        mLatitude = locationValue[0];
        mLongitude = locationValue[1];
    }
}
