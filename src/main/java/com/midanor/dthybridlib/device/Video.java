/*
 * Shows an action sheet that lets the web page either record a new video or pick one from the
 * album, and hands the choice to the hosting HybridActivity. recordVideo first stores the page's
 * callback on the activity under "chooseVideo", then asks for camera and storage permission, then
 * shows the sheet. The context must be a HybridActivity, because it is cast to Activity and to
 * HybridActivity. If building or showing the sheet throws, the callback gets a FailResult JSON at
 * once.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.utils.ToastUtil;

public class Video {
    private Context mContext;
    private BridgeWebView mBridgeWebView;

    public Video(BridgeWebView bridgeWebView, Context context) {
        mContext = context;
        mBridgeWebView = bridgeWebView;
    }

    /**
     * Request code 0 is used, but the outcome is not handled in this class, so the permission
     * state is read again when an option is tapped.
     */
    private void checkPermission() {
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 0);
    }

    public void recordVideo(String data, CallBackFunction function) {
        ((HybridActivity) mContext).putCallback("chooseVideo", function);
        // requestPermissions does not wait for the user to answer, so the sheet opens straight
        // away and the grant is only checked once an option is chosen.
        checkPermission();
        try {
            AlertView alertView = new AlertView("选择视频", null, "取消", null,
                    new String[]{"拍摄", "相册"},
                    mContext, AlertView.Style.ActionSheet,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Positions follow the order of the option array: 0 is shooting and 1
                            // is the album. Any other position does nothing.
                            switch (position) {
                                case 0: //拍摄
                                    // Shooting needs both camera and storage permission. If either
                                    // is missing, only a toast is shown and the stored callback is
                                    // not called here.
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // 拍摄视频
                                        ((HybridActivity) mContext).shoot(true);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行拍摄");
                                    }
                                    break;
                                case 1: //相册
                                    // Choosing from the album needs only storage permission, not
                                    // the camera.
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest
                                            .permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                                            .PERMISSION_GRANTED) {
                                        ((HybridActivity) mContext).chooseVideo(true);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能使用");
                                    }
                                    break;
                            }

                        }
                    });
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception thrown while creating or showing the sheet reaches this point; a
            // refusal inside the click handler does not.
            function.onCallBack(new FailResult().toJson());
        }
    }
}
