/*
 * Settings screen that shows a list of tappable rows in a RecyclerView and a logout button. Row
 * models are built once in initSettingInfo. initSettingContent picks which rows appear, using the
 * login state, the user's registration way and the app config, then hands the list to the
 * MultiTypeAdapter. Each onResume asks SystemSettingController for user info when logged in, or
 * for app config when not, and shows the logout button only when logged in. Row taps arrive
 * through onSettingClick, which dispatches on the clicked view's tag.
 */
package com.midanor.lngagovernment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DataCleanUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.ChangePwdActivity;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.SystemSettingController;
import com.midanor.lngagovernment.dialog.ClearCacheAlertDialog;
import com.midanor.statistics.DtStatistic;
import com.yx.dtlogin.LoginManageActivity;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity implements CommonSettingViewHolder.onSettingClickListener{

    private RecyclerView mRvSystemSettingView;

    private TextView mTvExitLogin;

    /**
     * Backing list for the adapter. The same instance is cleared and refilled on each
     * initSettingContent call, so the adapter keeps one list reference throughout.
     */
    private Items mItems = new Items();

    /**
     * Row models configured once in initSettingInfo; initSettingContent chooses which of them go
     * into mItems.
     */
    CommonSettingInfo clearCache, feedback, aboutUs, account, state, theme, loginManage;

    private MultiTypeAdapter mMultiTypeAdapter;

    private CommonSettingViewBinder mCommonSettingViewBinder;

    private SystemSettingController mSystemSettingController;

    // 修改密码的显示状态
    private boolean mShowChangePwd = true;
    // 主题的显示状态
    private boolean mShowTheme = false;

    @Override
    protected void findView() {
        mRvSystemSettingView = (RecyclerView) findViewById(R.id.rv_system_setting_view);
        mTvExitLogin = (TextView) findViewById(R.id.tv_exit_login);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("系统设置");
        // onResume calls into the controller, so it must exist before the first resume.
        mSystemSettingController = new SystemSettingController(this);
        // The adapter has to exist before initSettingContent pushes items, because
        // initSystemSettingData silently skips when it is null.
        initRecyclerView();
        initSettingInfo();

        App.sContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    protected void initListener() {
        mTvExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计部分
                Map<String, Object> params = new HashMap<>();
                // Reads auth_level and reports the logout before the local user data is cleared
                // further down.
                params.put("type", 1);
                params.put("authLevel", Tools.getLevel(SharedPreferencesUtil.getString("auth_level", "")));
                DtStatistic.Companion.loginOut(params);

                // The server logout is fire-and-forget. Both callbacks are empty, so the local
                // cleanup, toast and navigation below run at once whatever the request's outcome.
                // The access token is read before local user data is cleared.
                DataRepository.sRemoteUserDataRepository.loginOut(new Token(SharedPreferencesUtil.getString("access_token", "")), new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo list) {

                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {

                    }
                });
                SharedPreferencesUtil.clearUserInfoWithoutLoginInfo();
                Tools.showToast("退出成功");
                Tools.removeCookies(SystemSettingActivity.this);
                // Leaves this screen by routing to the main activity once local state is gone.
                Routers.open(SystemSettingActivity.this, "router://MainActivity");
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_system_setting;
    }

    /**
     * Registers one binder for CommonSettingInfo, so every row is that type. This activity is the
     * binder's click listener, which is how taps reach onSettingClick.
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mCommonSettingViewBinder = new CommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);
        mRvSystemSettingView.setLayoutManager(new LinearLayoutManager(this));
        mRvSystemSettingView.addItemDecoration(new GeneralDecoration.Builder().paddingRight(15)
                .color("#f5f5f5")
                .build());
        mRvSystemSettingView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Only configures row models: label, black_333 colour, text size 16, arrow icon and no right
     * text. Nothing is shown until initSettingContent adds them to mItems. The cases in
     * onSettingClick repeat these label strings, so changing a label means changing its case too.
     */
    private void initSettingInfo() {
        clearCache = new CommonSettingInfo();
        clearCache.setRightTextShow(false);
        clearCache.setTvLeftColorId(R.color.black_333);
        clearCache.setTvLeftTextSize(16);
        clearCache.setTvLeft("清除缓存");
        clearCache.setIvRightResId(R.drawable.ic_common_setting_right);

        feedback = new CommonSettingInfo();
        feedback.setRightTextShow(false);
        feedback.setTvLeftColorId(R.color.black_333);
        feedback.setTvLeftTextSize(16);
        feedback.setTvLeft("意见反馈");
        feedback.setIvRightResId(R.drawable.ic_common_setting_right);

        aboutUs = new CommonSettingInfo();
        aboutUs.setRightTextShow(false);
        aboutUs.setTvLeftColorId(R.color.black_333);
        aboutUs.setTvLeftTextSize(16);
        aboutUs.setTvLeft("关于我们");
        aboutUs.setIvRightResId(R.drawable.ic_common_setting_right);

        account = new CommonSettingInfo();
        account.setRightTextShow(false);
        account.setTvLeftColorId(R.color.black_333);
        account.setTvLeftTextSize(16);
        account.setTvLeft("帐号和安全");
        account.setIvRightResId(R.drawable.ic_common_setting_right);

        state = new CommonSettingInfo();
        state.setRightTextShow(false);
        state.setTvLeftColorId(R.color.black_333);
        state.setTvLeftTextSize(16);
        state.setTvLeft("证件到期设置");
        state.setIvRightResId(R.drawable.ic_common_setting_right);

        theme = new CommonSettingInfo();
        theme.setRightTextShow(false);
        theme.setTvLeftColorId(R.color.black_333);
        theme.setTvLeftTextSize(16);
        theme.setTvLeft("主题装扮");
        theme.setIvRightResId(R.drawable.ic_common_setting_right);

        // 添加“登录管理”item
        loginManage = new CommonSettingInfo();
        loginManage.setTvLeft("登录管理");
        loginManage.setRightTextShow(false);
        loginManage.setTvLeftColorId(R.color.black_333);
        loginManage.setTvLeftTextSize(16);
        loginManage.setIvRightResId(R.drawable.ic_common_setting_right);
    }


    /**
     * Rebuilds the visible rows. The two flags only move one way: a registerWay of 1 turns the
     * account row off, and a non-empty config list turns the theme row on, with neither reset by a
     * later call. Row order is account (logged in and flag set), login management (logged in),
     * theme, then the three fixed rows. Example: a logged-in user with registerWay 1 and a
     * non-empty config gets login management, theme, clear cache, feedback, about us. Nothing in
     * this class calls it, so the list stays empty until outside code does.
     */
    public void initSettingContent(UserInfo userInfo, AppConfigResp appConfigResp) {
        // 判断是否显示“修改密码”这个item
        if (userInfo != null && userInfo.getData() != null && 1 == userInfo.getData().getRegisterWay()) {
            mShowChangePwd = false;
        }
        if (appConfigResp != null && appConfigResp.getData() != null && !appConfigResp.getData().isEmpty()) {
            mShowTheme = true;
        }
        if (mItems != null) {
            mItems.clear();
            if (Tools.isLogin() && mShowChangePwd) {
                mItems.add(account);
            }
            if (Tools.isLogin()) {
                mItems.add(loginManage);
            }
            if (mShowTheme) {
                mItems.add(theme);
            }
            mItems.add(clearCache);
            mItems.add(feedback);
            mItems.add(aboutUs);
        }

        initSystemSettingData(mItems);
    }

    /**
     * Points the adapter at the list and redraws every row. Does nothing if the adapter is not set
     * up yet.
     */
    private void initSystemSettingData(Items items) {
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller request depends on login state: user info when logged in, app config with
        // a null argument when not. The logout text follows the same state.
        if (Tools.isLogin()) {
            if (mSystemSettingController != null) {
                mSystemSettingController.getUserInfo();
            }
            mTvExitLogin.setVisibility(View.VISIBLE);
        } else {
            mSystemSettingController.getAppConfig(null);
            mTvExitLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSettingClick(View v) {
        // Dispatches on the clicked view's tag cast to String. A tag matching no case is ignored.
        switch ((String) v.getTag()) {

            case "清除缓存":
                clearCache();
                break;
            case "意见反馈":
                // Feedback needs a login, so a logged-out user is sent to the login route instead.
                if(Tools.isLogin()){
                    Routers.open(this, "router://FeedbackListActivity");
                }else{
                    Routers.open(this, "router://LoginActivity");
                }
                break;
            case "关于我们":
                Routers.open(this, "router://AboutUsActivity");
                break;
            case "帐号和安全":
                openPersonInfoActivity();
                break;
            case "主题装扮":
                turnToNextActivity(ThemeSettingActivity.class);
                break;
            case "登录管理":
                turnToNextActivity(LoginManageActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The size is measured before clearing so the message can report what was freed. If
        // measuring throws, data stays empty and the message reads 已清除缓存 with no size.
        String data = "";
        try {
            data = DataCleanUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataCleanUtil.clearAllCache(this);
        // An exact 0K size string means nothing was cached, so a plain "cleared" message replaces
        // the size message.
        if (TextUtils.equals("0K", data)) {
            showCacheAlert("已清空缓存");
        } else {
            showCacheAlert("已清除" + data + "缓存");
        }
    }

    private void showCacheAlert(String result) {
        ClearCacheAlertDialog mAlertDialog = new ClearCacheAlertDialog(this);
        mAlertDialog.show();
        mAlertDialog.setContent(result);
    }


    // 进入账号界面
    private void openPersonInfoActivity() {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK and non-null data is handled. The result string
        // is opened as a link only when it starts with http, which also covers https; otherwise a
        // toast rejects it.
        if(requestCode == 10001){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    String url = data.getStringExtra("result");
                    if(url.startsWith("http")){
                        OpenUrlUtil.openUrl(this, url, false);
                    }else{
                        Tools.showToast("非法url");
                    }
                }
            }
        }
    }

}
