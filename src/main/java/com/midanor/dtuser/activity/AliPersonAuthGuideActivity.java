package com.midanor.dtuser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtuser.R;

import java.net.URLEncoder;
import java.util.List;

public class AliPersonAuthGuideActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvBack;
    private TextView mTvAuthTitle;
    private TextView mTvContent;
    private TextView mTvGo;
    /**
     * The URL comes from the "data" extra and stays null when the intent has no extras or lacks
     * that key.
     */
    private String mUrl;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_ali_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_ali_left);
        mTvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        mTvAuthTitle = (TextView) findViewById(R.id.tv_auth_title);
        mTvContent = (TextView) findViewById(R.id.tv_ali_name_content);
        mTvGo = (TextView) findViewById(R.id.tv_go);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        mTvAuthTitle.setText("使用App需要实人认证");
        // Html.fromHtml turns the font-color tags and <br/> breaks into styled, multi-line text.
        mTvContent.setText(Html.fromHtml("本过程需要<font color='#FFCA7E'>您本人</font>亲自完成，仅需要1分钟！<br/>" +
                "请准备好<font color='#FFCA7E'>身份证</font>等有效证件。<br/>" +
                "您提交的材料将只会用于实人认证审核。"));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Extras are checked for null, but the value is read through getStringExtra, which
            // yields null for a missing key.
            mUrl = getIntent().getStringExtra("data");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either back view simply finishes the activity, with no result set.
        if (id == R.id.iv_ali_left || id == R.id.tv_rightOfLeft) {
            finish();
        } else if (id == R.id.tv_go) {
            doVerify(mUrl);
        }
    }

    private void doVerify(String url) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
        } else {
            // 没安装支付宝
            new AlertDialog.Builder(this).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The website is opened with a plain VIEW intent, so whichever browser
                            // handles https receives it.
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

}
