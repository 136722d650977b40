package com.midanor.lngagovernment.fragment.elderframgent;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.component.YXElderAllAppH6ViewBinder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MessageActivity;
import com.midanor.lngagovernment.activity.SystemSettingActivity;
import com.midanor.lngagovernment.controller.MineFragmentController;
import com.midanor.lngagovernment.receiver.BadgeViewReceiver;
import com.midanor.lngagovernment.utils.GlideCircleTransform;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class YXElderMineFragment extends BaseFragment implements View.OnClickListener, BadgeViewReceiver.OnBadgeViewStatusListener {

    private MultiTypeAdapter mMultiTypeAdapter;
    private RecyclerView mRvMineView;
    private ImageView mIvSettings;
    private ImageView mIvMessage;
    private ImageView mIvMineIcon;
    private TextView mTvMineName;
    private TextView mTvMineAuth;
    private TextView mTvUserUpgradeAuth;
    private ImageView mIvPointGo;
    private MineFragmentController mMineFragmentController;
    private RelativeLayout mRvMineBroad;
    private TextView mTvMineBroadContent;
    private boolean mIsLogin;
    private BadgeViewReceiver mBadgeViewReceiver;
    private ImageView mIvBadgeView;
    private RelativeLayout mRlMineHead;
    private int mUserType;
    private LinearLayout mLlPoints;
    private TextView mTvPoints;

    @Override
    public void findView(View rootView) {
        mRlMineHead = rootView.findViewById(R.id.rl_mine_elder_head);
        mIvSettings = rootView.findViewById(R.id.iv_mine_settings);
        mIvMessage = rootView.findViewById(R.id.iv_mine_message);
        mIvBadgeView = rootView.findViewById(R.id.iv_badge_view);
        mIvMineIcon = rootView.findViewById(R.id.iv_mine_icon);
        mTvMineName = rootView.findViewById(R.id.tv_mine_name);
        mTvMineAuth = rootView.findViewById(R.id.tv_mine_auth);
        mIvPointGo = rootView.findViewById(R.id.iv_point_go);
        mTvUserUpgradeAuth = rootView.findViewById(R.id.tv_user_upgrade_auth);
        mRvMineBroad = rootView.findViewById(R.id.rv_mine_broad);
        mTvMineBroadContent = rootView.findViewById(R.id.tv_mine_broad_content);
        mRvMineView = rootView.findViewById(R.id.rv_mine_view);
        mLlPoints = rootView.findViewById(R.id.ll_points);
        mTvPoints = rootView.findViewById(R.id.tv_points);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initTheme();
        initRecyclerView();
        mMineFragmentController = new MineFragmentController(this);
    }

    @Override
    public void initListener() {
        // Paired with the unregister in onDestroyView.
        registerBroadcast();
        mIvSettings.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        mTvMineName.setOnClickListener(this);
        mIvMineIcon.setOnClickListener(this);
        mTvMineAuth.setOnClickListener(this);
        mTvUserUpgradeAuth.setOnClickListener(this);
        mTvMineBroadContent.setOnClickListener(this);
        mLlPoints.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBadgeViewReceiver != null) {
            getActivity().unregisterReceiver(mBadgeViewReceiver);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_mine_elder;
    }

    private void initTheme() {
        // The colour defaults to "#0877F0" when none is stored. The white theme uses dark icons
        // and text with a blue points pill. Every other colour uses white icons and text on a
        // coloured header with a white pill tinted in the theme colour. An unparseable stored
        // colour throws.
        String color = SharedPreferencesUtil.getString("theme_color", "#0877F0");
        if (color.equalsIgnoreCase("#FFFFFF")) {
            mRlMineHead.setBackgroundResource(R.drawable.bg_mine_head_white);
            mIvMessage.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
            mIvSettings.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
            mTvMineName.setTextColor(Color.parseColor("#333333"));
            mTvMineAuth.setTextColor(Color.parseColor("#666666"));
            // ll_points' background must be a GradientDrawable or the cast throws.
            GradientDrawable pointDrawable = (GradientDrawable) mLlPoints.getBackground();
            pointDrawable.setColor(Color.parseColor("#0877F0"));
            mTvPoints.setTextColor(Color.parseColor("#FFFFFF"));
            mIvPointGo.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        } else {
            // The two known colours use prepared header drawables; any other colour fills the
            // header with a plain colour.
            if (color.equalsIgnoreCase("#0877F0")) {
                mRlMineHead.setBackgroundResource(R.drawable.bg_elder_mine_head);
            } else if (color.equalsIgnoreCase("#DF3838")) {
                mRlMineHead.setBackgroundResource(R.drawable.bg_mine_head_red);
            } else {
                mRlMineHead.setBackgroundColor(Color.parseColor(color));
            }
            mIvMessage.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            mIvSettings.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            mTvMineName.setTextColor(Color.parseColor("#FFFFFF"));
            mTvMineAuth.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable pointDrawable = (GradientDrawable) mLlPoints.getBackground();
            pointDrawable.setColor(Color.parseColor("#FFFFFF"));
            mTvPoints.setTextColor(Color.parseColor(color));
            mIvPointGo.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }

    private void registerBroadcast() {
        mBadgeViewReceiver = new BadgeViewReceiver();
        mBadgeViewReceiver.setOnBadgeViewStatusListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_ARRIVED");
        getActivity().registerReceiver(mBadgeViewReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user data and the badge each time the page returns, for example after logging
        // in from here.
        updateView();
    }

    @Override
    public void updateView() {
        // Skips calls made before initView has created the controller.
        if (mActivity == null || mMineFragmentController == null) {
            return;
        }
        // Hot services load whether or not the user is logged in.
        mMineFragmentController.fetchHotServiceData();
        isLogin();
        if (mIsLogin) {
            // The user type defaults to 1 when none is stored.
            mUserType = SharedPreferencesUtil.getInt("user_type", 1);
            mMineFragmentController.fetchUserInfo();
            mMineFragmentController.fetchBaseUserInfo(false, mUserType);
            fetchMessage();
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        YXElderAllAppH6ViewBinder allAppH6ViewBinder = new YXElderAllAppH6ViewBinder();
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class, allAppH6ViewBinder);
        mRvMineView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMineView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 10dp top gap. The last item also gets a 42dp bottom gap so it
                // is not flush with the bottom edge.
                outRect.top = Tools.dp2px(10);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(42);
                }
            }
        });
        mRvMineView.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_settings:
                startActivity(new Intent(mActivity, SystemSettingActivity.class));
                break;
            case R.id.iv_mine_message:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.tv_mine_name:
            case R.id.iv_mine_icon:
                // A logged-out user is sent to login instead of personal info.
                if (!mIsLogin) {
                    Routers.open(mActivity, "router://LoginActivity");
                    return;
                }
                Routers.open(mActivity, "router://PersonInfoActivity");
                break;
            case R.id.tv_user_upgrade_auth:
                Routers.open(mActivity, "router://AuthIdentityActivity");
                break;
            case R.id.tv_mine_broad_content:
                Routers.open(mActivity, "router://NewsActivity");
                break;
            case R.id.ll_points:
                String accessToken = SharedPreferencesUtil.getString("access_token", "");
                String params = "?token=" + accessToken;
                OpenUrlUtil.openUrl(mActivity, GlobalConstant.DEV_ENVIRONMENT + ":8081/h5/integral/#/" + params, false);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the whole service list with the items the controller supplies.
     */
    public void setServiceSettingView(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the header to its logged-out look and records mIsLogin. This must run before
     * updateView and onClick read mIsLogin.
     */
    private void isLogin() {
        if (!Tools.isLogin()) {
            mIvBadgeView.setVisibility(View.GONE);
            mTvMineName.setText("登录/注册");
            mTvMineAuth.setVisibility(View.GONE);
            mIvMineIcon.setImageResource(R.drawable.dtuser_ic_user_icon);
            mTvUserUpgradeAuth.setVisibility(View.GONE);
            mIsLogin = false;
        } else {
            mIsLogin = true;
        }
    }


    /**
     * Enterprise user: the header shows the enterprise name and hides both auth labels. A null
     * info object is ignored.
     */
    public void initUserData(LegalPersonalInfo legalPersonalInfo) {
        if (legalPersonalInfo == null) {
            return;
        }
        Glide.with(this).load(legalPersonalInfo.getData().getHeadpicture())
                .placeholder(R.drawable.dtuser_ic_user_icon).transform(new GlideCircleTransform(mActivity))
                .into(mIvMineIcon);
        mTvMineName.setText(legalPersonalInfo.getData().getEnterpriseName());
        mTvMineAuth.setVisibility(View.GONE);
        mTvUserUpgradeAuth.setVisibility(View.GONE);

    }

    public void initUserData(PersonalSettingInfo personalSettingInfo) {
        // isDestroyed exists only from API 17, so on older devices this check is skipped. The
        // image loads through the application context, so the request is not tied to this
        // fragment's lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        }
        if (personalSettingInfo == null || personalSettingInfo.getData() == null) {
            return;
        }
        Glide.with(App.sContext).load(personalSettingInfo.getData().getHeadpicture())
                .placeholder(R.drawable.dtuser_ic_user_icon).transform(new GlideCircleTransform(mActivity))
                .into(mIvMineIcon);
        mTvMineAuth.setVisibility(View.VISIBLE);

        String username = personalSettingInfo.getData().getUsername();
        String nickname = personalSettingInfo.getData().getNickName();
        String credit = personalSettingInfo.getData().getCredit();
        // An empty credit is shown as 0 points.
        if (Tools.isEmpty(credit)) {
            mTvPoints.setText("我的积分 0");
        } else {
            mTvPoints.setText("我的积分 " + credit);
        }
        // Username is preferred; nickname is the fallback when it is empty.
        if (!TextUtils.isEmpty(username)) {
            mTvMineName.setText(username);
        } else {
            mTvMineName.setText(nickname);
        }
        // The auth level maps as follows: ending in "2" is primary, exactly "3" or "4" is advanced
        // and hides the upgrade prompt, and anything else is unverified. A null auth level throws
        // here.
        if (personalSettingInfo.getData().getAuthlevel().endsWith("2")) {
            mTvMineAuth.setText("初级实名认证");
            mTvUserUpgradeAuth.setVisibility(View.VISIBLE);
        } else if (personalSettingInfo.getData().getAuthlevel().equals("3") ||
                personalSettingInfo.getData().getAuthlevel().equals("4")) {
            mTvMineAuth.setText("高级实名认证");
            mTvUserUpgradeAuth.setVisibility(View.GONE);
        } else {
            mTvMineAuth.setText("未实名");
            mTvUserUpgradeAuth.setVisibility(View.VISIBLE);
        }

    }

    private void fetchMessage() {
        if (Tools.isLogin()) {
            // Only the first 10 messages are fetched, so the badge reflects unread state within
            // that page only.
            AllMessage allMessage = new AllMessage("1", "10");
            DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(true,
                    new IRequestCallback<MessageInfo>() {
                        @Override
                        public void onFetchSuccess(MessageInfo messageInfo) {
                            if (messageInfo != null && messageInfo.getData() != null && messageInfo.getData().getData() != null) {
                                if (messageInfo.getData().getData().size() > 0) {
                                    // show the badge when at least one message is unread
                                    boolean hasUnread = false;
                                    for (MessageInfo.DataBeanX.DataBean item : messageInfo.getData().getData()) {
                                        // An isRead value of 0 marks an unread message; one is
                                        // enough to show the badge.
                                        if (item.getIsRead() == 0) {
                                            hasUnread = true;
                                            break;
                                        }
                                    }
                                    mIvBadgeView.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                                    return;
                                }
                            }
                            // A null response, missing data, or an empty list hides the badge.
                            mIvBadgeView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            mIvBadgeView.setVisibility(View.GONE);
                        }
                    }, ""), SharedPreferencesUtil.getString("access_token", ""), allMessage);
        } else {
            mIvBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBadgeViewStatus(int showOrNot) {
        if (Tools.isLogin()) {
            mIvBadgeView.setVisibility(View.VISIBLE);
        } else {
            mIvBadgeView.setVisibility(View.GONE);
        }
    }
}
