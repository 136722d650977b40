/*
 * Shows the identity-verification options that a config response enables, marks each as done from
 * a channel-result list, and routes taps on unfinished ones to the matching verification screen.
 * initView wires two RecyclerViews (primary and higher) to adapters and builds the shared AuthInfo
 * rows; initAuthInfo chooses which rows appear and initAuthStatus sets their authed flags and the
 * idAuthed state. Both work on the same AuthInfo objects, so either may run first without losing
 * the other's effect. onResume asks ChooseAuthController for both data sets each time the screen
 * returns, or closes the screen when not logged in.
 */
package com.midanor.dtuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AppConfigInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.resp.AppConfigResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.dtuser.adapter.AuthItemAdapter;
import com.midanor.dtuser.controller.AlipayAuthController;
import com.midanor.dtuser.controller.AuthIdentityController;
import com.midanor.dtuser.controller.ChooseAuthController;
import com.midanor.dtview.bean.AuthInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Router("AuthIdentityActivity")
public class AuthIdentityActivity extends BaseActivity implements AuthItemAdapter.OnAuthClickListener {
    private ChooseAuthController mChooseAuthController;
    private AlipayAuthController mAlipayAuthController;
    private AuthIdentityController mAuthIdentityController;

    private RecyclerView mRvPrimaryAuth;
    private RecyclerView mRvHigherAuth;
    private LinearLayout mLlPrimaryAuth;
    private LinearLayout mLlHigherAuth;
    private LinearLayout mLlEmpty;
    private NestedScrollView mNestedScrollView;

    /**
     * Each adapter gets its list object at construction and again through setData; initAuthInfo
     * clears and refills these same lists instead of replacing them.
     */
    private List<AuthInfo> mPrimaryAuthList = new ArrayList<>();
    private List<AuthInfo> mHigherAuthList = new ArrayList<>();
    private AuthItemAdapter mPrimaryAuthItemAdapter;
    private AuthItemAdapter mHigherAuthItemAdapter;
    /**
     * Created in initAuthData, which runs at the end of initView; initAuthStatus and initAuthInfo
     * dereference them, so they must not run before initView.
     */
    AuthInfo idAuthInfo;
    AuthInfo driveAuthInfo;
    AuthInfo bankAuthInfo;
    AuthInfo zhimaAuthInfo;
    AuthInfo aliAuthInfo;
    AuthInfo gonganAuthInfo;
    AuthInfo policeAuthInfo;
    private String title;
    /**
     * True when any identity-capable channel reports success; onClick passes it to the next screen
     * so that screen knows whether ID details already exist.
     */
    private boolean isIdAuthed;
    /**
     * Only set on the non-empty path of initAuthStatus; getAuthenticationChannel iterates it, so
     * isAuthed must not be called before that assignment.
     */
    private List<ChannelInfo.DataBean> dataBeanList;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_auth_identity;
    }

    @Override
    protected void findView() {
        mNestedScrollView = (NestedScrollView) findViewById(R.id.sc_rv);
        mLlPrimaryAuth = (LinearLayout) findViewById(R.id.ll_primary_authentication);
        mRvPrimaryAuth = (RecyclerView) findViewById(R.id.rv_primary_auth);
        mLlHigherAuth = (LinearLayout) findViewById(R.id.ll_higher_authentication);
        mRvHigherAuth = (RecyclerView) findViewById(R.id.rv_higher_auth);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("身份认证");
        mChooseAuthController = new ChooseAuthController(this);
        mAlipayAuthController = new AlipayAuthController(this);
        mAuthIdentityController = new AuthIdentityController(this);
        initRecyclerView();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Adapters start on the still-empty lists; the rows are built afterwards by initAuthData.
     */
    private void initRecyclerView() {
        mPrimaryAuthItemAdapter = new AuthItemAdapter(this, mPrimaryAuthList);
        mPrimaryAuthItemAdapter.setListener(this);
        mRvPrimaryAuth.setLayoutManager(new LinearLayoutManager(this));
        mRvPrimaryAuth.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(15).build());
        mRvPrimaryAuth.setAdapter(mPrimaryAuthItemAdapter);

        mHigherAuthItemAdapter = new AuthItemAdapter(this, mHigherAuthList);
        mHigherAuthItemAdapter.setListener(this);
        mRvHigherAuth.setLayoutManager(new LinearLayoutManager(this));
        mRvHigherAuth.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(15).build());
        mRvHigherAuth.setAdapter(mHigherAuthItemAdapter);

        initAuthData();
    }

    public void initAuthStatus(ChannelInfo target) {
        // On a missing or empty result, every shown row is reset to unauthed; the
        // SharedPreferences flags written by earlier calls are left as they were.
        if (target == null || target.getData() == null || target.getData().size() == 0) {
            isIdAuthed = false;
            idAuthInfo.setAuthed(false);
            aliAuthInfo.setAuthed(false);
            zhimaAuthInfo.setAuthed(false);
            policeAuthInfo.setAuthed(false);
            gonganAuthInfo.setAuthed(false);
            mPrimaryAuthItemAdapter.setData(mPrimaryAuthList);
            mPrimaryAuthItemAdapter.notifyDataSetChanged();
            mHigherAuthItemAdapter.setData(mHigherAuthList);
            mHigherAuthItemAdapter.notifyDataSetChanged();
            return;
        }
        dataBeanList = target.getData();

        // 身份证信息认证状态：任一认证渠道通过即视为已认证
        if(isAuthed(1)
                || isAuthed(19)
                || isAuthed(0)
                || isAuthed(10)
                || isAuthed(8)
                || isAuthed(21)
                || isAuthed(22)
                || isAuthed(13)
                || isAuthed(23)
                || isAuthed(24)
                || isAuthed(25)
                || isAuthed(55)
                || isAuthed(56)) {
            // Each stored flag uses its channel number as the key; key "19" holds this combined ID
            // result rather than channel 19 alone. Example: an entry for channel 8 with result 1
            // makes this branch true and also marks the Alipay real-name row below.
            isIdAuthed = true;
            SharedPreferencesUtil.putBoolean("19", true).apply();
            idAuthInfo.setAuthed(true);
        } else {
            isIdAuthed = false;
            SharedPreferencesUtil.putBoolean("19", false).apply();
            idAuthInfo.setAuthed(false);
        }

        // 支付宝实人认证状态
        if(isAuthed(0)) {
            zhimaAuthInfo.setAuthed(true);
            SharedPreferencesUtil.putBoolean("0", true).apply();
        } else {
            zhimaAuthInfo.setAuthed(false);
            SharedPreferencesUtil.putBoolean("0", false).apply();
        }

        // 支付宝实名认证状态
        if (isAuthed(8)) {
            SharedPreferencesUtil.putBoolean("8", true).apply();
            aliAuthInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("8", false).apply();
            aliAuthInfo.setAuthed(false);
        }

        // 公安部实人认证状态
        if (isAuthed(21)) {
            SharedPreferencesUtil.putBoolean("21", true).apply();
            gonganAuthInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("21", false).apply();
            gonganAuthInfo.setAuthed(false);
        }

        // 辽宁公安实人认证状态
        if (isAuthed(22)) {
            SharedPreferencesUtil.putBoolean("22", true).apply();
            policeAuthInfo.setAuthed(true);
        } else {
            SharedPreferencesUtil.putBoolean("22", false).apply();
            policeAuthInfo.setAuthed(false);
        }

        // Refresh both lists because one status update can change rows in both sections.
        mPrimaryAuthItemAdapter.setData(mPrimaryAuthList);
        mPrimaryAuthItemAdapter.notifyDataSetChanged();
        mHigherAuthItemAdapter.setData(mHigherAuthList);
        mHigherAuthItemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first entry with the given channel type, or null; if a channel appears twice,
     * only the first entry counts. Example: entries for channel 0 with results 0 and then 1 give
     * false for isAuthed(0).
     */
    private ChannelInfo.DataBean getAuthenticationChannel(int channelType){
        for (ChannelInfo.DataBean item : dataBeanList) {
            if(channelType == item.getAuthenticationChannel()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Any result other than 1, or a missing channel, counts as not authenticated.
     */
    private boolean isAuthed(int channelType) {
        ChannelInfo.DataBean dataBean = getAuthenticationChannel(channelType);
        if(dataBean != null) {
            // 认证结果 1 表示认证成功
            if(1 == dataBean.getAuthenticationResult()) {
                return true;
            }
        }
        return false;
    }

    public void initAuthInfo(AppConfigResp res) {
        // With no config entries, only the empty view is shown and both lists keep their previous
        // rows.
        if (res == null || res.getData() == null || res.getData().isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.GONE);
            mLlPrimaryAuth.setVisibility(View.GONE);
            mRvPrimaryAuth.setVisibility(View.GONE);
            mLlHigherAuth.setVisibility(View.GONE);
            mRvHigherAuth.setVisibility(View.GONE);
            return;
        }

        mLlEmpty.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.VISIBLE);
        List<AppConfigInfo> dataBeans = new ArrayList<>();
        dataBeans.clear();
        // res.getData() is added through a raw Collection cast, so its elements are used as
        // AppConfigInfo without a compile-time check.
        dataBeans.addAll((Collection) res.getData());

        // Clearing before re-adding keeps rows from doubling when onResume reloads the config.
        mPrimaryAuthList.clear();
        mHigherAuthList.clear();
        // A section header and list are shown only if at least one of its codes is present; row
        // order is fixed here, not taken from the response order.
        if (isAuthAvailable("ID_AUTHENTICATION", dataBeans) ||
                isAuthAvailable("ALIPAY_REALNAME_AUTHENTICATION", dataBeans)) {
            mLlPrimaryAuth.setVisibility(View.VISIBLE);
            mRvPrimaryAuth.setVisibility(View.VISIBLE);
            if (isAuthAvailable("ID_AUTHENTICATION", dataBeans)) {
                // 身份证信息认证
                mPrimaryAuthList.add(idAuthInfo);
            }
            if (isAuthAvailable("ALIPAY_REALNAME_AUTHENTICATION", dataBeans)) {
                // 支付宝实名认证
                mPrimaryAuthList.add(aliAuthInfo);
            }
        } else {
            mLlPrimaryAuth.setVisibility(View.GONE);
            mRvPrimaryAuth.setVisibility(View.GONE);
        }
        // Same rule for the higher section: Ministry of Public Security, then Liaoning police,
        // then Alipay face verification.
        if (isAuthAvailable("GONGANBU_REAL_AUTHENTICATION", dataBeans) ||
                isAuthAvailable("LIAONING_REAL_AUTHENTICATION", dataBeans) ||
                isAuthAvailable("ALIPAY_REAL_AUTHENTICATION", dataBeans)) {
            mLlHigherAuth.setVisibility(View.VISIBLE);
            mRvHigherAuth.setVisibility(View.VISIBLE);
            if (isAuthAvailable("GONGANBU_REAL_AUTHENTICATION", dataBeans)) {
                // 公安部实人认证
                mHigherAuthList.add(gonganAuthInfo);
            }
            if (isAuthAvailable("LIAONING_REAL_AUTHENTICATION", dataBeans)) {
                // 辽宁公安实人认证
                mHigherAuthList.add(policeAuthInfo);
            }
            if (isAuthAvailable("ALIPAY_REAL_AUTHENTICATION", dataBeans)) {
                // 支付宝实人认证
                mHigherAuthList.add(zhimaAuthInfo);
            }
        } else {
            mLlHigherAuth.setVisibility(View.GONE);
            mRvHigherAuth.setVisibility(View.GONE);
        }
        mPrimaryAuthItemAdapter.setData(mPrimaryAuthList);
        mPrimaryAuthItemAdapter.notifyDataSetChanged();
        mHigherAuthItemAdapter.setData(mHigherAuthList);
        mHigherAuthItemAdapter.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive match on the entry code; an empty list yields false.
     */
    private boolean isAuthAvailable (String authType, List < AppConfigInfo > list){
        for (AppConfigInfo dataBean : list) {
            if (authType.equals(dataBean.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each row's id is the channel number that initAuthStatus checks for it, and its text is the
     * key onClick switches on, so renaming a text breaks its tap routing.
     */
    private void initAuthData() {
        idAuthInfo = new AuthInfo();
        idAuthInfo.setId(19);
        idAuthInfo.setResId(R.drawable.dtuser_ic_id_card);
        idAuthInfo.setText("身份证信息认证");

        driveAuthInfo = new AuthInfo();
        driveAuthInfo.setId(10);
        driveAuthInfo.setResId(R.drawable.dtuser_ic_driver);
        driveAuthInfo.setText("驾驶证认证");

        bankAuthInfo = new AuthInfo();
        bankAuthInfo.setId(13);
        bankAuthInfo.setResId(R.drawable.dtuser_ic_bank_card);
        bankAuthInfo.setText("建行银行卡认证");

        aliAuthInfo = new AuthInfo();
        aliAuthInfo.setId(8);
        aliAuthInfo.setResId(R.drawable.ic_alipay_auth);
        aliAuthInfo.setText("支付宝实名认证");

        zhimaAuthInfo = new AuthInfo();
        zhimaAuthInfo.setId(0);
        zhimaAuthInfo.setResId(R.drawable.dtuser_ic_zhima);
        zhimaAuthInfo.setText("支付宝实人认证");

        policeAuthInfo = new AuthInfo();
        policeAuthInfo.setId(22);
        policeAuthInfo.setResId(R.drawable.dtuser_ic_police);
        policeAuthInfo.setText("辽宁公安实人认证");

        gonganAuthInfo = new AuthInfo();
        gonganAuthInfo.setId(21);
        gonganAuthInfo.setResId(R.drawable.dtuser_ic_police);
        gonganAuthInfo.setText("公安部实人认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the rows reflect results after the user comes back from a
        // verification screen.
        if (Tools.isLogin()) {
            if (mChooseAuthController != null) {
                mChooseAuthController.getAuthWay();
                mChooseAuthController.getAuthenticationChannel();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(int position, AuthInfo item) {
        // Ignores taps that come too close together so a screen is not opened twice.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        if (item.isAuthed()) {
            Tools.showToast("已认证");
        } else {
            switch (item.getText()) {
                case "身份证信息认证":
                    // title must be set before turnToNextActivity, which reads it into the intent.
                    title = "身份证信息认证";
                    turnToNextActivity();
                    break;
                case "公安部实人认证":
                    Routers.open(this, "router://GongAnBuAuthActivity/" + isIdAuthed);
                    break;
                case "辽宁公安实人认证":
                    Routers.open(this, "router://AuthActivity/" + isIdAuthed);
                    break;
                case "支付宝实人认证":
                    ZhiMaAuthActivity.startActivity(this, isIdAuthed);
                    break;
                case "支付宝实名认证":
                    turnToNextActivity(AliRealNameAuthActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    private void turnToBankAuthActivity() {
        if (isIdAuthed) {
            mAuthIdentityController.getBankAuthUrl();
        } else {
            Intent intent = new Intent();
            intent.putExtra("title", title);
            intent.setClass(this, NameAuthActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Already ID-verified users go to SkipNameAuthActivity, others to NameAuthActivity; both
     * receive the current title as the "title" extra.
     */
    public void turnToNextActivity() {
        Intent intent = new Intent();
        if (isIdAuthed) {
            intent.setClass(this, SkipNameAuthActivity.class);
        } else {
            intent.setClass(this, NameAuthActivity.class);
        }
        intent.putExtra("title", title);
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the Alipay controller created in initView; the null check covers destruction
        // before initView ran.
        super.onDestroy();
        if (mAlipayAuthController != null) {
            mAlipayAuthController.destroy();
        }
    }
}
