/*
 * Lists the login methods the user can manage (face, SMS captcha and gesture), and each row opens
 * that method's own settings screen. On every resume it reads the saved on/off flags into status
 * labels and then asks LoginManageController for the backend's configured methods.
 * initLoginWaysList takes that response and either shows the empty view or rebuilds the rows. Any
 * method the backend leaves out is switched off in preferences. For gesture, the cached pattern is
 * removed as well. The row objects must exist before a response is applied, because
 * notifyDataSetChanged dereferences them.
 */
package com.yx.dtlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.AppConfigInfo;
import com.midanor.dtdataengine.body.AppConfigBody;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.yx.dtlogin.captcha.CaptchaLoginActivity;
import com.yx.dtlogin.controller.LoginManageController;
import com.yx.dtlogin.face.FaceLoginActivity;
import com.yx.dtlogin.gesture.activity.GestureActivity;
import com.yx.dtlogin.gesture.widget.ACache;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoginManageActivity extends BaseActivity implements CommonSettingViewHolder.onSettingClickListener {

    private LinearLayout mLlEmpty;
    private RecyclerView mRvLoginWays;
    private CommonSettingViewBinder mCommonSettingViewBinder;
    private Items mItems = new Items();
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Row models are created once in initRecyclerViewData. notifyDataSetChanged adds or omits them
     * and sets their right-hand status text.
     */
    CommonSettingInfo faceLogin, captchaLogin, gestureLogin;

    @Override
    protected int initLayout() {
        return R.layout.dtlogin_activity_login_manage;
    }

    @Override
    protected void findView() {
        initDefaultTitle();
        mRvLoginWays = findViewById(R.id.rv_login_ways);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitle("登录管理");
        // onResume skips the request while the controller is still null.
        mLoginManageController = new LoginManageController(this);
        initRecyclerView();
        initRecyclerViewData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are refreshed before the request, so a response applied afterwards shows the
        // current saved choices.
        initLoginState();
        if (mLoginManageController!=null) {
            AppConfigBody appConfigBody = new AppConfigBody();
            appConfigBody.setStatus("1");
            appConfigBody.setType("0");
            mLoginManageController.getLoginList(appConfigBody);
        }
    }

    private void initLoginState(){
        boolean faceLoginChoice = SharedPreferencesUtil.getUserLoginChoice("face_login");
        boolean smsLoginChoice = SharedPreferencesUtil.getUserLoginChoice("sms_login");
        boolean handLoginChoice = SharedPreferencesUtil.getUserLoginChoice("hand_login");
        // A true flag gives the enabled label 已开启, and a false flag gives 未开启.
        mFaceLoginState = faceLoginChoice? "已开启" : "未开启";
        mCaptchaLoginState = smsLoginChoice? "已开启" : "未开启";
        mGestureLoginState = handLoginChoice? "已开启" : "未开启";
    }

    private String mFaceLoginState, mCaptchaLoginState, mGestureLoginState;
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);
        mCommonSettingViewBinder = new CommonSettingViewBinder();
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mCommonSettingViewBinder.setMarginLeft(15);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);
        mRvLoginWays.setLayoutManager(new LinearLayoutManager(this));
        mRvLoginWays.addItemDecoration(new GeneralDecoration
                .Builder()
                .paddingLeft(15)
                .paddingRight(15)
                .color("#f5f5f5")
                .build());
        mRvLoginWays.setAdapter(mMultiTypeAdapter);
    }
    /**
     * Rows are not added to mItems here. notifyDataSetChanged decides which ones appear.
     */
    private void initRecyclerViewData() {
        faceLogin = new CommonSettingInfo();
        // The same three texts are the cases in onSettingClick, which switches on the clicked
        // view's tag.
        faceLogin.setTvLeft("刷脸登录");
        faceLogin.setIvRightResId(R.drawable.dtlogin_ic_common_setting_right);
        setCommon(faceLogin);

        captchaLogin = new CommonSettingInfo();
        captchaLogin.setTvLeft("验证码登录");
        captchaLogin.setIvRightResId(R.drawable.dtlogin_ic_common_setting_right);
        setCommon(captchaLogin);

        gestureLogin = new CommonSettingInfo();
        gestureLogin.setTvLeft("手势验证登录");
        gestureLogin.setIvRightResId(R.drawable.dtlogin_ic_common_setting_right);
        setCommon(gestureLogin);
    }
    private void setCommon(CommonSettingInfo commonSettingInfo){
        commonSettingInfo.setTvLeftColorId(R.color.black_333);
        commonSettingInfo.setTvLeftTextSize(16);
        commonSettingInfo.setTvRightColorId(R.color.grey_999);
        commonSettingInfo.setTvRightTextSize(15);
    }

    private List<AppConfigInfo> mList = new ArrayList<>();
    /**
     *后台配置的登录方式
     */
    public void initLoginWaysList(AppConfigResp appConfigResp) {
        // A null response, null data or an empty list shows the empty view and switches every
        // method off. It also drops the gesture pattern stored under "PatternPwd" plus the gesture
        // key.
        if (appConfigResp == null || appConfigResp.getData() == null || appConfigResp.getData().isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvLoginWays.setVisibility(View.GONE);
            SharedPreferencesUtil.saveUserLoginChoice("hand_login",false);
            SharedPreferencesUtil.saveUserLoginChoice("face_login",false);
            SharedPreferencesUtil.saveUserLoginChoice("sms_login",false);
            ACache.get(this).remove("PatternPwd"+SharedPreferencesUtil.getGestureKey());
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRvLoginWays.setVisibility(View.VISIBLE);
            // mList is replaced rather than merged, so a method dropped by the backend disappears
            // on this rebuild.
            mList.clear();
            mList.addAll(appConfigResp.getData());
            notifyDataSetChanged();
        }
    }
    /**
     * Scans mList linearly and matches ignoring case, so a code of face_login also matches
     * FACE_LOGIN.
     */
    private boolean isLoginAvailable(String name) {
        for (AppConfigInfo info : mList) {
            if (name.equalsIgnoreCase(info.getCode())) {
                return true;
            }
        }
        return false;
    }

    private void notifyDataSetChanged() {
        // Rows are added in the fixed order face, captcha, gesture, skipping any the backend
        // omits. An omitted method's flag is forced to false, so its label reads disabled from the
        // next resume onward.
        mItems.clear();
        if (isLoginAvailable("FACE_LOGIN")){
            mItems.add(faceLogin);
        }else {
            SharedPreferencesUtil.saveUserLoginChoice("face_login",false);
        }
        if (isLoginAvailable("SMS_LOGIN")){
            mItems.add(captchaLogin);
        }else {
            SharedPreferencesUtil.saveUserLoginChoice("sms_login",false);
        }
        if (isLoginAvailable("HAND_LOGIN")){
            mItems.add(gestureLogin);
        }else {
            SharedPreferencesUtil.saveUserLoginChoice("hand_login",false);
            ACache.get(this).remove("PatternPwd"+SharedPreferencesUtil.getGestureKey());
        }
        // Labels are set even on rows left out, because the row objects are kept and reused by
        // later rebuilds.
        faceLogin.setTvRight(mFaceLoginState);
        captchaLogin.setTvRight(mCaptchaLoginState);
        gestureLogin.setTvRight(mGestureLoginState);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    private LoginManageController mLoginManageController;

    @Override
    public void onSettingClick(View v) {
        // A tag that matches none of the three names does nothing.
        String tag = (String) v.getTag();
        switch (tag) {
            case "刷脸登录":
                turnToNextActivity(FaceLoginActivity.class);
                break;
            case "验证码登录":
                turnToNextActivity(CaptchaLoginActivity.class);
                break;
            case "手势验证登录":
                turnToNextActivity(GestureActivity.class);
                break;
        }
    }

}
