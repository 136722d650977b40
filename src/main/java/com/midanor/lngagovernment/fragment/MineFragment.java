package com.midanor.lngagovernment.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.midanor.dtview.component.AllAppH6ViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder3;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MessageActivity;
import com.midanor.lngagovernment.activity.SystemSettingActivity;
import com.midanor.lngagovernment.controller.MineFragmentController;
import com.midanor.lngagovernment.receiver.BadgeViewReceiver;
import com.midanor.lngagovernment.utils.GlideCircleTransform;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Personal page. It shows the header with avatar, name and verification level, the points pill,
 * the unread badge, and a list of service cards. It refreshes on resume.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, BadgeViewReceiver.OnBadgeViewStatusListener {

    private RelativeLayout mRvMineBroad;
    private RecyclerView mRvMineView;
    private ImageView mIvMessages;
    private ImageView mIvSettings;
    private ImageView mIvMineIcon;
    private TextView mTvMineName;
    private TextView mTvMineAuth;
    private TextView mTvMineBroadContent;
    private TextView mTvPoints;
    private ImageView mIvPointGo;
    private ImageView mIvBadgeView;

    private MultiTypeAdapter mMultiTypeAdapter;
    private MineFragmentController mMineFragmentController;
    private RelativeLayout mRlMineHead;

    private LinearLayout mLlPoints;

    @Override
    public void findView(View view) {
        /** 个人信息 */
        mRlMineHead = (RelativeLayout) view.findViewById(R.id.rl_mine_head);
        mIvSettings = (ImageView) view.findViewById(R.id.iv_mine_settings);
        mIvMessages = (ImageView) view.findViewById(R.id.iv_mine_messages);
        mIvBadgeView = (ImageView) view.findViewById(R.id.iv_badge_view);
        mIvMineIcon = (ImageView) view.findViewById(R.id.iv_mine_icon);
        mTvMineName = (TextView) view.findViewById(R.id.tv_mine_name);
        mTvMineAuth = (TextView) view.findViewById(R.id.tv_mine_auth);

        /** 我的积分 */
        mRvMineBroad = (RelativeLayout) view.findViewById(R.id.rv_mine_broad);
        mLlPoints = (LinearLayout) view.findViewById(R.id.ll_points);
        mTvPoints = (TextView) view.findViewById(R.id.tv_points);
        mIvPointGo = (ImageView) view.findViewById(R.id.iv_point_go);

        /** 公告 */
        mTvMineBroadContent = (TextView) view.findViewById(R.id.tv_mine_broad_content);


        mRvMineView = (RecyclerView) view.findViewById(R.id.rv_mine_view);


    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        initTheme();

        initRecyclerView();

        mMineFragmentController = new MineFragmentController(this);
    }

    @Override
    public void initListener() {
        // The receiver is registered with the view setup here and removed in onDestroyView, so
        // each view creation pairs with one unregister.
        registerBroadcast();

        mIvSettings.setOnClickListener(this);
        mIvMessages.setOnClickListener(this);
        mTvMineName.setOnClickListener(this);
        mIvMineIcon.setOnClickListener(this);
        mTvMineAuth.setOnClickListener(this);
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
        return R.layout.fragment_mine;
    }

    private BadgeViewReceiver mBadgeViewReceiver;

    private void initTheme() {
        // The stored theme colour defaults to "#0877F0". The white theme uses dark icons and text,
        // with a blue points pill and white text. Every other theme uses white icons and text,
        // with a white pill tinted in the theme colour. A value that isn't one of the three named
        // colours becomes the header colour directly, so it must parse with Color.parseColor.
        String themeColor = SharedPreferencesUtil.getString("theme_color", "#0877F0");
        if (themeColor.equalsIgnoreCase("#FFFFFF")) {
            mRlMineHead.setBackgroundResource(R.drawable.bg_mine_head_white);
            mIvMessages.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
            mIvSettings.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
            mTvMineName.setTextColor(Color.parseColor("#333333"));
            mTvMineAuth.setTextColor(Color.parseColor("#666666"));
            // The ll_points background must be a GradientDrawable for this cast.
            GradientDrawable pointDrawable = (GradientDrawable) mLlPoints.getBackground();
            pointDrawable.setColor(Color.parseColor("#0877F0"));
            mTvPoints.setTextColor(Color.parseColor("#FFFFFF"));
            mIvPointGo.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        } else {
            if (themeColor.equalsIgnoreCase("#0877F0")) {
                mRlMineHead.setBackgroundResource(R.drawable.bg_elder_mine_head);
            } else if (themeColor.equalsIgnoreCase("#DF3838")) {
                mRlMineHead.setBackgroundResource(R.drawable.bg_mine_head_red);
            } else {
                mRlMineHead.setBackgroundColor(Color.parseColor(themeColor));
            }
            mIvMessages.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            mIvSettings.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            mTvMineName.setTextColor(Color.parseColor("#FFFFFF"));
            mTvMineAuth.setTextColor(Color.parseColor("#FFFFFF"));

            GradientDrawable pointDrawable = (GradientDrawable) mLlPoints.getBackground();
            pointDrawable.setColor(Color.parseColor("#FFFFFF"));
            mTvPoints.setTextColor(Color.parseColor(themeColor));
            mIvPointGo.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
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
        updateView();
    }

    private int mUserType;

    @Override
    public void updateView() {
        if (mActivity != null) {

            // The controller can still be null if updateView runs before initView. Creating it
            // here gives the fetches below a target.
            if (mMineFragmentController == null) {
                mMineFragmentController = new MineFragmentController(this);
            }
            // Hot services load whether or not the user is logged in.
            mMineFragmentController.fetchHotServiceData();

            if (!Tools.isLogin()) {
                resetUserInfo();

            } else {
                // The user type defaults to 1 when none is stored.
                mUserType = SharedPreferencesUtil.getInt("user_type", 1);
                mMineFragmentController.fetchUserInfo();
                mMineFragmentController.fetchBaseUserInfo(false, mUserType);
                fetchMessage();
            }
        }
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        ExhibitionH4PlusViewBinder3 exhibitionH4PlusBinder3 = new ExhibitionH4PlusViewBinder3();
        exhibitionH4PlusBinder3.setShowDecoration(false);
        exhibitionH4PlusBinder3.setShowTitle(false);
        AllAppH6ViewBinder allAppH6ViewBinder = new AllAppH6ViewBinder();
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class).to(exhibitionH4PlusBinder3, allAppH6ViewBinder)
                .withClassLinker(new ClassLinker<ServiceInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<ServiceInfo.DataBean, ?>> index(@NonNull ServiceInfo.DataBean dataBean) {
                        // Layout type 8 uses the H6 all-apps binder. Every other value, including
                        // unknown ones, falls back to the H4Plus exhibition binder.
                        if (dataBean.getLayoutType() == 8) {
                            return AllAppH6ViewBinder.class;
                        } else {
                            return ExhibitionH4PlusViewBinder3.class;
                        }

                    }
                });
        mRvMineView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMineView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card gets 10 dp above it. Only the last adapter position also gets 42 dp
                // below it.
                outRect.top = Tools.dp2px(10f);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(42f);
                }
            }
        });
        mRvMineView.setAdapter(mMultiTypeAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Name and avatar share one handler. They open login when logged out and personal info
            // otherwise.
            case R.id.tv_mine_name:
            case R.id.iv_mine_icon: {
                if (!Tools.isLogin()) {
                    Routers.open(mActivity, "router://LoginActivity");
                } else {
                    Routers.open(mActivity, "router://PersonInfoActivity");
                }
            }
            break;
            case R.id.iv_mine_messages: {
                startActivity(new Intent(mActivity, MessageActivity.class));
            }
            break;
            case R.id.iv_mine_settings: {
                startActivity(new Intent(mActivity, SystemSettingActivity.class));
            }
            break;
            case R.id.ll_points: {
                // The stored access token is appended as a query parameter, or an empty value if
                // none is stored.
                String result = "?token=" + SharedPreferencesUtil.getString("access_token", "");
                OpenUrlUtil.openUrl(mActivity, GlobalConstant.DEV_ENVIRONMENT + ":8081/h5/integral/#/" + result, false);
                break;
            }

            case R.id.tv_mine_broad_content: {
                Routers.open(mActivity, "router://NewsActivity");
            }

            default:
                break;

        }
    }

    /**
     * This replaces the whole service list and rebinds every row.
     */
    public void setServiceSettingView(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 如果用户未登陆，或登陆后再次退出，重置用户信息
     */
    private void resetUserInfo() {
        // This clears what a logged-in session set: badge, name and verification label. The avatar
        // goes back to the default icon.
        mIvBadgeView.setVisibility(View.GONE);

        mTvMineName.setText("登录/注册");
        mTvMineAuth.setVisibility(View.GONE);
        mIvMineIcon.setImageResource(R.drawable.dtuser_ic_user_icon);
    }

    /**
     * Enterprise account data. The header shows the enterprise name, and the verification label
     * stays hidden.
     */
    public void initUserData(LegalPersonalInfo legalPersonalInfo) {
        if (legalPersonalInfo == null) {
            return;
        }

        Glide.with(this).load(legalPersonalInfo.getData().getHeadpicture()).
                placeholder(R.drawable.dtuser_ic_user_icon).
                transform(new GlideCircleTransform(mActivity)).
                into(mIvMineIcon);
        mTvMineName.setText(legalPersonalInfo.getData().getEnterpriseName());

        mTvMineAuth.setVisibility(View.GONE);
    }

    public void initUserData(PersonalSettingInfo personalSettingInfo) {
        // Activity.isDestroyed exists only from API 17, so older devices skip this check. The
        // image load below uses the application context, so it doesn't depend on the activity's
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        }
        if (personalSettingInfo == null) {
            return;
        }
        if (personalSettingInfo.getData() == null) {
            return;
        }
        Glide.with(App.sContext)
                .load(personalSettingInfo.getData().getHeadpicture())
                .placeholder(R.drawable.dtuser_ic_user_icon).transform(new GlideCircleTransform(mActivity))
                .into(mIvMineIcon);

        mTvMineAuth.setVisibility(View.VISIBLE);
        String phoneNumber = personalSettingInfo.getData().getUsername();
        String userName = personalSettingInfo.getData().getNickName();
        String credit = personalSettingInfo.getData().getCredit();
        // An empty credit value shows as 0 points.
        if (Tools.isEmpty(credit)) {
            mTvPoints.setText("我的积分 0");
        } else {
            mTvPoints.setText("我的积分 " + credit);
        }
        // The phone number is preferred as the display name, with the nickname as fallback.
        if (!TextUtils.isEmpty(phoneNumber)) {
            mTvMineName.setText(phoneNumber);
        } else {
            mTvMineName.setText(userName);
        }
        // getAuthlevel() must be non-null here. A value ending in "2" means basic verification,
        // and exactly "3" or "4" means advanced. Anything else means unverified.
        if (personalSettingInfo.getData().getAuthlevel().endsWith("2")) {
            mTvMineAuth.setText("初级实名认证");
        } else if (personalSettingInfo.getData().getAuthlevel().equals("3") || personalSettingInfo.getData().getAuthlevel().equals("4")) {
            mTvMineAuth.setText("高级实名认证");
        } else {
            mTvMineAuth.setText("未实名");
        }
    }

    /**
     * Only the first 10 messages are checked. The badge shows if any of them has isRead == 0, so
     * unread messages beyond those 10 don't count. Logged out, a failed fetch or an empty result
     * hides the badge.
     */
    private void fetchMessage() {
        if (Tools.isLogin()) {
            AllMessage allMessage = new AllMessage("1", "10");
            ParamInfo<MessageInfo> getAllMessage = new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
                @Override
                public void onFetchSuccess(MessageInfo messageInfo) {
                    if (messageInfo == null || messageInfo.getData() == null || messageInfo.getData().getData() == null ||
                            messageInfo.getData().getData().size() <= 0) {
                        mIvBadgeView.setVisibility(View.GONE);
                        return;
                    }
                    boolean hasNotRead = false;
                    for (MessageInfo.DataBeanX.DataBean dataBean : messageInfo.getData().getData()) {
                        if (dataBean.getIsRead() == 0) {
                            hasNotRead = true;
                            break;
                        }
                    }
                    mIvBadgeView.setVisibility(hasNotRead ? View.VISIBLE : View.GONE);

                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    mIvBadgeView.setVisibility(View.GONE);
                }
            }, "");

            DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(getAllMessage, SharedPreferencesUtil.getString("access_token", ""), allMessage);

        } else {
            mIvBadgeView.setVisibility(View.GONE);
        }
    }

    private boolean isRead(String unreadDate, String appId) {

        String time = SharedPreferencesUtil.getString(SharedPreferencesUtil.getString("user_id", "") + "date" + appId, "1970-01-01 00:00:00");
        return unreadDate.equals(time);
    }

    @Override
    public void onBadgeViewStatus(int status) {
        // The status value is ignored. When logged in, any broadcast shows the badge without
        // checking read state, and the next fetchMessage on resume recomputes it.
        if (Tools.isLogin()) {
            mIvBadgeView.setVisibility(View.VISIBLE);
        } else {
            mIvBadgeView.setVisibility(View.GONE);
        }
    }
}
