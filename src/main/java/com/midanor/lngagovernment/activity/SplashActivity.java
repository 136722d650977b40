package com.midanor.lngagovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.SplashController;

/**
 * Launcher screen: checks the chosen theme, shows the server's start picture (or the placeholder
 * when there is none) for a moment, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {
    /** How long the start picture stays, in milliseconds. */
    private static final long SHOW_TIME = 2000;
    /** The longest wait when the server answers without a picture or not at all. */
    private static final long MAX_WAIT = 5000;

    private ImageView mIvSplash;
    private final Handler mHandler = new Handler();
    private boolean mOpened;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findView() {
        mIvSplash = (ImageView) findViewById(R.id.iv_splash);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        SplashController controller = new SplashController(this);
        controller.judgeTheme();
        controller.fetchSplashData();
        openMainLater(MAX_WAIT);
    }

    @Override
    protected void initListener() {
    }

    public void initSplashView(String imgUrl) {
        if (!Tools.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).placeholder(R.drawable.bg_splash).into(mIvSplash);
        }
        openMainLater(SHOW_TIME);
    }

    public void getImgFailure() {
        openMainLater(SHOW_TIME);
    }

    private void openMainLater(long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, delay);
    }

    private void openMain() {
        if (mOpened || isFinishing()) {
            return;
        }
        mOpened = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
