package com.midanor.dtbase.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.dialog.LoadingDialog;

/**
 * Base of every screen. onCreate sets the layout from initLayout, then calls findView, initView
 * and initListener in that order. The screen stays in App's activity stack from onCreate until
 * onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Title bar views (layout dtbase_title_bar), bound by initDefaultTitle. They stay null on a
     * screen that never calls it.
     */
    protected TextView mTvTitle;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected TextView mTvBack;
    protected ImageView mIvBack;

    private LoadingDialog mLoadingDialog;
    private String mLoadingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.sInstance != null) {
            App.sInstance.addActivity(this);
        }
        setContentView(initLayout());
        findView();
        initView(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (App.sInstance != null) {
            App.sInstance.removeActivity(this);
        }
        super.onDestroy();
    }

    protected abstract int initLayout();

    protected abstract void findView();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Binds the title bar. The back arrow and the back text both finish the screen; tv_left and
     * tv_right stay hidden until the screen shows them.
     */
    public void initDefaultTitle() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mIvBack.setOnClickListener(back);
        mTvBack.setOnClickListener(back);
    }

    public void initDefaultTitle(String title) {
        initDefaultTitle();
        setTitle(title);
    }

    /**
     * Shows the text in the title bar; before initDefaultTitle it does nothing.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void showDialog() {
        showDialog(null);
    }

    /**
     * Shows the loading dialog with this tip; null or empty keeps the layout's default tip.
     */
    public void showDialog(String text) {
        if (mLoadingDialog == null || !TextUtils.equals(text, mLoadingText)) {
            dismissDialog();
            mLoadingDialog = new LoadingDialog(this, text);
            mLoadingText = text;
        }
        mLoadingDialog.show();
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Opens the screen and keeps this one underneath.
     */
    public void turnToNextActivity(Class<?> cls) {
        turnToNextActivity(cls, null);
    }

    public void turnToNextActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens the screen and finishes this one, so a result set before the call reaches the caller
     * now.
     */
    public void turnToActivity(Class<?> cls) {
        turnToActivity(cls, (Bundle) null);
    }

    public void turnToActivity(Class<?> cls, Bundle bundle) {
        turnToNextActivity(cls, bundle);
        finish();
    }

    /**
     * The text travels as the String extra "data".
     */
    public void turnToActivity(Class<?> cls, String data) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    public void turnToActivityForResult(Class<?> cls, int requestCode) {
        turnToActivityForResult(cls, null, requestCode);
    }

    public void turnToActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
