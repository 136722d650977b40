package com.midanor.lngagovernment.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.inter.IDownload;
import com.midanor.lngagovernment.utils.DownloadHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppActivity extends BaseActivity implements IDownload, View.OnClickListener {

    private TextView tvNewversion, tvOldversion, tvProgress, tvBestNewVersion;
    private Button btnDownload, btnInstall;
    private LinearLayout llBefore, llUpdating, llAfter;
    private ImageView ivTop;
    private ProgressBar progressBar;
    /**
     * Filled from the intent extras url and version. onSucceed may rewrite mUrl by adding a
     * scheme.
     */
    private String mUrl, mVersionCode;

    private static final String DOWNLOADERROR = "下载失败,请重试";
    private static final String NET_ERROR = "网络连接异常";
    private static final String DOUBLE_CLICK_EXIT = "再次点击返回键退出";
    private static final String CLICK_INSTALL = "点击安装";

    private static final int APP_BACK = 0X0001;

    private DownloadHelper downloadHelper;

    @Override
    protected void findView() {
        ivTop = (ImageView) findViewById(R.id.iv_top);
        tvOldversion = (TextView) findViewById(R.id.tv_oldversion);
        tvNewversion = (TextView) findViewById(R.id.tv_newversion);
        btnDownload = (Button) findViewById(R.id.btn_download);
        llBefore = (LinearLayout) findViewById(R.id.ll_before);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        llUpdating = (LinearLayout) findViewById(R.id.ll_updating);
        tvBestNewVersion = (TextView) findViewById(R.id.tv_bestNewVersion);
        btnInstall = (Button) findViewById(R.id.btn_install);
        llAfter = (LinearLayout) findViewById(R.id.ll_after);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        initDefaultTitle("软件更新");
        tvNewversion.setText("当前最新的版本为: " + mVersionCode);
        tvOldversion.setText("您当前的版本为: " + Tools.getVersionName(this));
    }

    @Override
    protected void initListener() {
        btnDownload.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_update_app;
    }

    /**
     * Extras are read once from initView. Missing extras leave both fields null, and a null or
     * empty url makes the download button do nothing.
     */
    private void getIntentData() {
        if (getIntent() == null) return;
        mUrl = getIntent().getStringExtra("url");
        mVersionCode = getIntent().getStringExtra("version");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // Download needs a non-empty url and then storage permission; the transfer itself
                // starts from onSucceed.
                if (!TextUtils.isEmpty(mUrl)) {
                    checkWritePermission();
                }
                break;

            case R.id.btn_install:
                // Installs through the helper created by the last startDown.
                downloadHelper.installApk();
                break;

        }
    }

    private void startDown(String url) {
        // The tag must match the one cancelled in onDestroy. The package is saved under the name
        // lnGovernment.apk.
        downloadHelper = DownloadHelper.newBuild(this).setDestFileName("lnGovernment.apk").url(url).tag("start_apk");
        downloadHelper.download(this);
    }

    @Override
    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
        // The download cancelled at destroy ends here too, and is no failure to show.
        if (isFinishing()) return;
        // Returns to the start panel so the user can tap download again.
        llBefore.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);
        Toast.makeText(this, DOWNLOADERROR, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        // progress is treated as a fraction and truncated by the int cast: 0.425 shows as 42 on
        // the bar and as 42%.
        progressBar.setProgress((int) (progress * 100));
        tvProgress.setText(((int) (progress * 100)) + "%");
    }

    @Override
    public void onBefore(BaseRequest request) {
        // The request is about to start, so the progress panel is shown and reset to zero.
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.VISIBLE);
        llAfter.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvProgress.setText("0");
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        // Shows the finished panel and starts the install immediately. The install button calls
        // the same helper again.
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.VISIBLE);
        tvBestNewVersion.setText("您当前有最新版本 ");
        btnInstall.setText(CLICK_INSTALL);
        downloadHelper.installApk();
    }

    @Override
    protected void onDestroy() {
        // Cancels the download by its tag before the activity goes away; the resulting onError is
        // dropped by the isFinishing check.
        OkGo.getInstance().cancelTag("start_apk");
        super.onDestroy();
    }

    /**
     * Storage write permission is checked on each download tap. Granted leads to onSucceed, denied
     * to onFailed.
     */
    private void checkWritePermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onSucceed();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onFailed();
                    }
                })
                .start();
    }

    public void onSucceed() {
        if (!mUrl.contains("http://") && !mUrl.contains("https://")) {
            mUrl = "https://" + mUrl;
        }
        startDown(mUrl);
    }

    public void onFailed() {
        // A dialog that cannot be dismissed by tapping outside. 去设置 opens this app's system
        // details page and cancel just closes it. Neither retries the download, so the user must
        // tap download again.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission)
                .setMessage(R.string.write_permission)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setCancelable(false)
                .show();
    }
}
