/*
 * Requests splash data and reports the image address, or a failure, to a SplashActivity host.
 * initSplashData, downloadSplashImg and saveBitmap form a caching chain. When the served image
 * address differs from the one remembered under SplashImgURL, Glide loads the image as a bitmap
 * and it is written as JPEG to splash.jpg in the app's files directory; an empty address deletes
 * that file. judgeTheme sends the stored theme id to the server and writes a fixed fallback colour
 * only when that check fails.
 */
package com.midanor.lngagovernment.controller;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.lngagovernment.activity.SplashActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashController extends BaseController {
    private static final String SPLASH_IMG_URL = "SplashImgURL";
    private static final String TAG = "SplashController";

    public SplashController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchSplashData() {
        DataRepository.sRemoteBusinessDataRepository.fetchSplashData(new IRequestCallback<SplashPicInfo>() {
            @Override
            public void onFetchSuccess(SplashPicInfo bean) {
                // A null bean or null data counts as neither success nor failure, and the activity
                // is not called at all.
                if (mBaseActivity instanceof SplashActivity && bean != null && bean.getData() != null) {
                    ((SplashActivity) mBaseActivity).initSplashView(bean.getData().getImg());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof SplashActivity) {
                   ((SplashActivity) mBaseActivity).getImgFailure();
                }
            }
        });
    }

    private void initSplashData(SplashPicInfo bean) {
        if (bean != null && bean.getData() != null) {
            if (Tools.isEmpty(bean.getData().getImg())) {
                File file = new File(App.sContext.getFilesDir(),"splash.jpg");
                if (file.exists()) {
                    file.delete();
                }
            } else {
                String url = SharedPreferencesUtil.getString(SPLASH_IMG_URL,"");
                // The address is remembered right after the download starts, not after saveBitmap
                // finishes, so a download that fails for the same address is not retried on a
                // later call.
                if (!url.equals(bean.getData().getImg())) {
                    downloadSplashImg(bean.getData().getImg());
                    SharedPreferencesUtil.putString(SPLASH_IMG_URL,bean.getData().getImg()).apply();
                }
            }
        }
    }

    private void downloadSplashImg(String url) {
        Glide.with(App.sContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveBitmap(bitmap);
                    }
                });
    }

    private void saveBitmap(Bitmap bitmap) {
        // Writes to one fixed file name each time, so only the latest splash image is kept on
        // disk.
        File file = new File(App.sContext.getFilesDir(),"splash.jpg");
        try {
            // The bitmap is compressed at JPEG quality 90 on the 0 to 100 scale, and the stream is
            // then flushed and closed.
            FileOutputStream fos = new FileOutputStream(file);
            // 把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断主题
     */
    public void judgeTheme() {
        String appTheme = SharedPreferencesUtil.getThemeId();
        DataRepository.sRemoteAnnouncementDataRepository.judgeTheme(appTheme, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo bean) {}

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only the failure path writes a colour; on success, the stored theme values are
                // left unchanged.
                SharedPreferencesUtil.putString("theme_color", "#0877F0").apply();
            }
        });
    }
}
