/*
 * Hosts the app's main screen, which has two bottom-tab layouts (conventional and elder mode),
 * each a radio group driving a non-swipeable pager of fragments. Tab changes map a checked button
 * id to a page index, and refresh the unread-message dot. Startup asks for location permission and
 * takes one high-accuracy location fix. That fix fills public static location fields and saved
 * preferences, and refreshes both home fragments. Two broadcast receivers toggle the unread dot
 * and switch modes. A repeating 20-minute timer and each resume ask the controller for
 * announcements, and update info arrives through updateApp.
 */
package com.midanor.lngagovernment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AnnouncementInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.view.NoScrollViewPager;
import com.midanor.lngagovernment.MainApp;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.adapter.MainAdapter;
import com.midanor.lngagovernment.common.DataConstant;
import com.midanor.lngagovernment.controller.MainActivityController;
import com.midanor.lngagovernment.controller.UpdateController;
import com.midanor.lngagovernment.dialog.NoticeAlertDialog;
import com.midanor.lngagovernment.fragment.FakeFragment;
import com.midanor.lngagovernment.fragment.HomeFragment;
import com.midanor.lngagovernment.fragment.MessageFragment;
import com.midanor.lngagovernment.fragment.MineFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderHomeFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMineFragment;
import com.midanor.lngagovernment.receiver.BadgeViewReceiver;
import com.midanor.lngagovernment.receiver.ElderModeSeceiver;
import com.midanor.lngagovernment.utils.AlertDialogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

@Router("MainActivity")
public class MainActivity extends BaseActivity implements BadgeViewReceiver.OnBadgeViewStatusListener, ElderModeSeceiver.OnElderModeChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Index 0 holds latitude and index 1 longitude, both written only by a successful location
     * callback; until then they stay 0.0.
     */
    public static double[] location = new double[2];
    /**
     * These static location strings are set only in the location listener on success and are null
     * before the first fix; being static, they are shared by every instance and outlive this
     * activity.
     */
    public static String locaAddress;
    public static String locaCityCode;
    public static String locaAdCode;
    public static String locaCityName;
    public static String locaDistrict;
    public static String locaProvince;
    /**
     * City name followed by district name, joined with no separator, for example "CityA" + "DistA"
     * gives "CityADistA".
     */
    public String address;
    private NoScrollViewPager mViewPager;
    private NoScrollViewPager mViewPagerElder;
    private HomeFragment mHomeFragment;
    private RadioGroup mRadioGroup;
    private RadioGroup mRadioGroupElder;
    private RadioButton mRbHome;
    private RadioButton mRbHomeElder;
    private RadioButton mRbMessage;
    private RadioButton mRbMine;
    private RadioButton mRbMineElder;
    private ImageView mIvUnread;

    private String cityCode;
    /**
     * Page index of the conventional pager: 0 home, 3 messages, 4 mine, matching the order of
     * mFragmentList; indices 1 and 2 hold placeholder fragments.
     */
    private int position;
    /**
     * Page index of the elder pager: 0 home, 2 mine, matching mFragmentListElder.
     */
    private int positionElder;
    private UpdateController mUpdateController;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * True for the two seconds after a first back press; the handler message with what == 1 clears
     * it.
     */
    private boolean isExit = false;
    private List<BaseFragment> mFragmentList;
    private List<BaseFragment> mFragmentListElder;
    private BadgeViewReceiver mBadgeViewReceiver;
    /**
     * Time of the last accepted service or assistant click, shared by both radio groups so one 600
     * ms window covers them all.
     */
    private long lastClickTime;
    private MainActivityController mMainActivityController;
    LinearLayout linear_convention, linear_elder;
    private String mThemeColor;
    private NoticeAlertDialog mNoticeAlertDialog;
    private CountDownTimer mAnnouncementCountDownTimer;
    ElderModeSeceiver elderModeSeceiver;

    /**
     * Compares the announcement time with the saved time under a per-user, per-channel key. For
     * example, user_id "42" and channel "A" read the key "42dateA". A missing key yields the fixed
     * default timestamp string, so any other time counts as unread.
     */
    public static boolean isRead(String AnnouncementTime, String Channel) {
        return (AnnouncementTime.equals(SharedPreferencesUtil.getString(SharedPreferencesUtil.getString("user_id", "") + "date" + Channel, "1970-01-01 00:00:00")));
    }

    /**
     * Keeps the characters from start to end and appends str; for an ad code "123456" with 0, 4
     * and "99" it returns "123499". It throws StringIndexOutOfBoundsException if localCode is
     * shorter than end.
     */
    private String getLocaCityCode(String localCode, int start, int end, String str) {
        return localCode.substring(start, end) + str;
    }

    @Override
    protected void findView() {
        mRadioGroup = (RadioGroup) this.findViewById(R.id.rg);
        mRadioGroupElder = (RadioGroup) this.findViewById(R.id.rg_elder);
        mRbHome = (RadioButton) this.findViewById(R.id.rb_home);
        mRbMessage = (RadioButton) this.findViewById(R.id.rb_message);
        mRbMine = (RadioButton) this.findViewById(R.id.rb_me);
        mRbHomeElder = (RadioButton) this.findViewById(R.id.rb_home_elder);
        mRbMineElder = (RadioButton) this.findViewById(R.id.rb_me_elder);
        mIvUnread = (ImageView) this.findViewById(R.id.iv_message_unread);
        mViewPager = (NoScrollViewPager) this.findViewById(R.id.view_pager);
        mViewPagerElder = (NoScrollViewPager) this.findViewById(R.id.view_pager_elder);
        linear_convention = findViewById(R.id.linear_convention);
        linear_elder = findViewById(R.id.linear_elder);
        // A set "loginOtherDevice" flag only sends the user to the login screen while they are
        // still logged in.
        if (SharedPreferencesUtil.getBoolean("loginOtherDevice", false)) {
            if (Tools.isLogin()) {
                Routers.open(this, "router://LoginActivity");
            }
        }

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mThemeColor = SharedPreferencesUtil.getThemeColor();

        // The mode saved in preferences picks which bottom layout is visible, before fragments and
        // pagers exist.
        ElderModeChanger(SharedPreferencesUtil.getBoolean("elderMode", false));


        initFragment();
        initViewPager();
        mUpdateController = new UpdateController(this);
        mMainActivityController = new MainActivityController(this);
        mMainActivityController.getLocation("210000");
        mUpdateController.update(Tools.getVersionName(this), false);
        // A failed client construction leaves mLocationClient null, so startLocation and the
        // lifecycle methods skip all location work.
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Location starts only from the permission-granted callback, so the one-shot fix never
        // runs without permission.
        checkLocationPermission();
        registerBroadcast();
        initCountTimer();
        // Closes every other open activity so this one is left as the app's root screen.
        MainApp.sInstance.finishAllActivityExcept(this);

    }

    private void initCountTimer() {
//20分钟=1200000毫秒
        mAnnouncementCountDownTimer = new CountDownTimer(1200000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mMainActivityController != null) {
                    mMainActivityController.getAnnouncementForCount();
                }
                if (mAnnouncementCountDownTimer != null) {
                    mAnnouncementCountDownTimer.start();
                }
            }
        };
        mAnnouncementCountDownTimer.start();

    }

    public void showNoticeDialog(AnnouncementInfo message) {
        if (message == null) {
            return;
        }
        // Only announcements whose city code text contains the saved city code are shown; when
        // none is saved, the default "219900" is used.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        if (!message.getCityCode().contains(cityCode)) {
            return;
        }
        // A seconds value of 0 falls back to 5, so the dialog gets (5 + 1) * 1000 = 6000 ms; a
        // value of 10 gives 11000 ms.
        int mSeconds = message.getSeconds() == 0 ? 5 : message.getSeconds();
        // The field keeps only the dialog from this method, while showNoticeDialogForCount uses a
        // local dialog with the same filtering and timing.
        mNoticeAlertDialog = new NoticeAlertDialog(this, (mSeconds + 1) * 1000,message.getCloseType());
        mNoticeAlertDialog.setContent(message.getText());
        mNoticeAlertDialog.setTitle(message.getTitle());
        mNoticeAlertDialog.show();
    }

    public void showNoticeDialogForCount(AnnouncementInfo message) {
        if (message == null) {
            return;
        }
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        if (!message.getCityCode().contains(cityCode)) {
            return;
        }
        int mSeconds = message.getSeconds() == 0 ? 5 : message.getSeconds();
        NoticeAlertDialog mNoticeAlertDialog = new NoticeAlertDialog(this, (mSeconds + 1) * 1000,message.getCloseType());
        mNoticeAlertDialog.setContent(message.getText());
        mNoticeAlertDialog.setTitle(message.getTitle());
        mNoticeAlertDialog.show();
    }

    /**
     * List positions are the page indices used by onCheckedChanged, so reordering these adds
     * requires changing the position values there.
     */
    private void initFragment() {
        mHomeFragment = new HomeFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(new FakeFragment());
        mFragmentList.add(new FakeFragment());
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new MineFragment());
        elderHomeFragment = new YXElderHomeFragment();
        mFragmentListElder = new ArrayList<>();
        mFragmentListElder.add(elderHomeFragment);
        mFragmentListElder.add(new FakeFragment());
        mFragmentListElder.add(new YXElderMineFragment());
    }

    private void initViewPager() {
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(new MainAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit of 4 with five pages, and 3 with three pages, keeps every fragment alive instead
        // of recreating it on tab switches.
        mViewPager.setOffscreenPageLimit(4);
        mViewPagerElder.setNoScroll(true);
        mViewPagerElder.setAdapter(new MainAdapter(getSupportFragmentManager(), mFragmentListElder));
        mViewPagerElder.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListener() {

        mRadioGroup.setOnCheckedChangeListener(this);
        // Checking home here sets position to 0 through onCheckedChanged; the explicit state calls
        // then draw the initial tinted and grey icons.
        mRadioGroup.check(R.id.rb_home);
        setRadioButtonStateChecked(mRbHome, R.drawable.ic_home_checked);
        setRadioButtonStateUnChecked(mRbMessage, R.drawable.ic_message_unchecked);
        setRadioButtonStateUnChecked(mRbMine, R.drawable.ic_mine_unchecked);
        mRadioGroupElder.setOnCheckedChangeListener(this);
        mRadioGroupElder.check(R.id.rb_home_elder);
        setRadioButtonStateChecked(mRbHomeElder, R.drawable.ic_home_checked);
        setRadioButtonStateUnChecked(mRbMineElder, R.drawable.ic_mine_unchecked);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread dot on every return to the screen, not only at creation.
        fetchMessage();
        if (mMainActivityController != null) {
            mMainActivityController.addLoginPoint();
            mMainActivityController.judgeOldMode();
            mMainActivityController.getAnnouncement();
        }
    }

    public String getAddress() {
        return address;
    }

    public void setCityCode() {
        // Copies the saved city code, or "219900" when none is stored, into the field, shadowing
        // it with a local of the same name.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        this.cityCode = cityCode;
    }

    public void updateHomeLocation() {
        if (mHomeFragment != null) {
            mHomeFragment.updateView();
        }
        if (elderHomeFragment != null) {
            elderHomeFragment.updateView();
        }
    }

    public void setCurrentViewPager(int checkedId) {
        // Checking the id fires onCheckedChanged, which updates position and both pagers when the
        // id differs from the current one; the pager is then set to position again.
        mRadioGroup.check(checkedId);
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Only message 1 is handled; onBackPressed posts it after 2000 ms to end the exit window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isExit = false;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A second back press within two seconds reaches super.onBackPressed; a slower one just
        // shows the toast again.
        if (!isExit) {
            isExit = true;
            Tools.showToast("再按一次退出应用");
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();//在Activity不可见时停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//使用声明周期方法，停止定位
        }
        // Cancelling here keeps the 20-minute announcement cycle from firing while the screen is
        // hidden.
        if (mAnnouncementCountDownTimer != null) {
            mAnnouncementCountDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAnnouncementCountDownTimer != null) {
            mAnnouncementCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup order: the listener is detached first, both receivers registered in
        // registerBroadcast are unregistered, the timer is cancelled, and destroyLocation then
        // releases and nulls the client.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        if (mBadgeViewReceiver != null) {
            unregisterReceiver(mBadgeViewReceiver);
        }
        if (elderModeSeceiver != null) {
            unregisterReceiver(elderModeSeceiver);
        }
        if (mAnnouncementCountDownTimer != null) {
            mAnnouncementCountDownTimer.cancel();
        }
        destroyLocation();
    }

    private void checkLocationPermission() {
        AndPermission.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startLocation();
                    }
                }).start();
    }

    private void startLocation() {
        // Once-location mode returns a single fix with address fields, which mLocationListener
        // needs for city, district and province.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        if(mLocationClient != null){
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.startLocation();
        }
    }

    private void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    private void registerBroadcast() {
        mBadgeViewReceiver = new BadgeViewReceiver();
        mBadgeViewReceiver.setOnBadgeViewStatusListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // NOTIFICATION_ARRIVED broadcasts reach onBadgeViewStatus, and ELDER_MODE broadcasts reach
        // OnElderModeChangeListener, through the listeners set on each receiver.
        intentFilter.addAction("NOTIFICATION_ARRIVED");
        registerReceiver(mBadgeViewReceiver, intentFilter);
        elderModeSeceiver = new ElderModeSeceiver();
        elderModeSeceiver.setOnElderModeChangeListener(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("ELDER_MODE");
        registerReceiver(elderModeSeceiver, intentFilter2);
    }

    public void updateApp(final VersionInfo message) {
        if (message == null) {
            return;
        }
        showDialog(message);
    }

    public void showDialog(final VersionInfo message) {

        // An optional update is skipped once its version equals the saved "versionCode"; a
        // mandatory update is shown every time.
        final boolean isMustUpdate = message.getData().getMustUpdate().equals(DataConstant.MUST_UPDATE);
        if (!isMustUpdate && SharedPreferencesUtil.getString("versionCode", "-1").equals(message.getData().getVersion())) {
            return;
        }

        // Both listeners finish this activity for a mandatory update; for an optional one they
        // save the version so the dialog is not shown again. The second listener first opens
        // UpdateAppActivity with the download url and version.
        AlertDialogUtils.showAlertDialog(this, "更新提示", message.getData().getDescription(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isMustUpdate) {
                    finish();
                } else {
                    SharedPreferencesUtil.putString("versionCode", message.getData().getVersion()).apply();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                intent.putExtra("url", message.getData().getDownloadUrl());
                intent.putExtra("version", message.getData().getVersion());
                MainActivity.this.startActivity(intent);
                if (isMustUpdate) {
                    finish();
                } else {
                    SharedPreferencesUtil.putString("versionCode", message.getData().getVersion()).apply();
                }
            }
        });
    }

    private void fetchMessage() {
        if (Tools.isLogin()) {
            // Requests messages with the token saved under "access_token"; the dot is shown only
            // when some returned item has isRead equal to 0.
            final AllMessage allMessage = new AllMessage("1", "10");
            DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(
                    new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
                        @Override
                        public void onFetchSuccess(MessageInfo messageInfo) {
                            if (messageInfo == null) {
                                mIvUnread.setVisibility(View.GONE);
                                return;
                            }
                            // A null body, null list or empty list hides the dot, as does a failed
                            // request.
                            if (messageInfo.getData() == null || messageInfo.getData().getData() == null
                                    || messageInfo.getData().getData().size() <= 0) {
                                mIvUnread.setVisibility(View.GONE);
                                return;
                            }
                            boolean hasUnread = false;
                            for (MessageInfo.DataBeanX.DataBean dataBeanX : messageInfo.getData().getData()) {
                                if (dataBeanX.getIsRead() == 0) {
                                    hasUnread = true;
                                    break;
                                }
                            }
                            if (hasUnread) {
                                mIvUnread.setVisibility(View.VISIBLE);
                            } else {
                                mIvUnread.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFetchFail(ErrorMessage message) {
                            mIvUnread.setVisibility(View.GONE);
                        }
                    }, ""),
                    SharedPreferencesUtil.getString("access_token", ""), allMessage);


        } else {
            mIvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBadgeViewStatus(int visibility) {
        // VISIBLE shows the dot and any other value hides it. When nobody is logged in it is
        // always hidden.
        if (Tools.isLogin()) {
            if (visibility == View.VISIBLE) {
                mIvUnread.setVisibility(View.VISIBLE);
            } else {
                mIvUnread.setVisibility(View.GONE);
            }
        } else {
            mIvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                position = 0;
                positionElder=0;
                setRadioButtonStateChecked(mRbHome, R.drawable.ic_home_checked);
                setRadioButtonStateUnChecked(mRbMessage, R.drawable.ic_message_unchecked);
                setRadioButtonStateUnChecked(mRbMine, R.drawable.ic_mine_unchecked);
                break;
            case R.id.rb_message:
                position = 3;
                setRadioButtonStateChecked(mRbMessage, R.drawable.ic_message_checked);
                setRadioButtonStateUnChecked(mRbMine, R.drawable.ic_mine_unchecked);
                setRadioButtonStateUnChecked(mRbHome, R.drawable.ic_home_unchecked);
                break;
            case R.id.rb_me:
                position = 4;
                setRadioButtonStateChecked(mRbMine, R.drawable.ic_mine_checked);
                setRadioButtonStateUnChecked(mRbMessage, R.drawable.ic_message_unchecked);
                setRadioButtonStateUnChecked(mRbHome, R.drawable.ic_home_unchecked);
                break;

            case R.id.rb_service:
                ((RadioButton) group.getChildAt(position)).setChecked(true);
                // isFastClick(600) ignores repeat taps within 600 ms, so the URL opens only once
                // per burst.
                if (!isFastClick(600)) {
                    Log.e("service", App.SERVICE_URL);
                    OpenUrlUtil.openUrl(this, App.SERVICE_URL, false);
                }
                break;
            case R.id.rb_intelligent:
                ((RadioButton) group.getChildAt(position)).setChecked(true);
                if (!isFastClick(600)) {
                    //智能
                    OpenUrlUtil.openUrl(this, "https://cschat.antcloud.com.cn/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID", false);
                }
                break;

            case R.id.rb_home_elder:
                positionElder = 0;
                setRadioButtonStateChecked(mRbHomeElder, R.drawable.ic_home_checked);
                setRadioButtonStateUnChecked(mRbMineElder, R.drawable.ic_mine_unchecked);
                break;
            case R.id.rb_me_elder:
                positionElder = 2;
                setRadioButtonStateChecked(mRbMineElder, R.drawable.ic_mine_checked);
                setRadioButtonStateUnChecked(mRbHomeElder, R.drawable.ic_home_unchecked);
                break;
            case R.id.rb_intelligent_elder:
                ((RadioButton) group.getChildAt(positionElder)).setChecked(true);
                if (!isFastClick(600)) {
                    //智能
                    OpenUrlUtil.openUrl(this, "https://cschat.antcloud.com.cn/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID", false);
                }
                break;

            default:
                // An unknown id resets both pagers to their home pages.
                position = 0;
                positionElder = 0;
                break;
        }
        // Runs after every change, including the nested call caused by re-checking a tab.
        fetchMessage();
        mViewPager.setCurrentItem(position, false);
        mViewPagerElder.setCurrentItem(positionElder, false);
    }

    /**
     * lastClickTime moves only on an accepted click. With an accepted click at 1000 ms, a call at
     * 1400 gives 400 < 600 and returns true; a call at 1700 gives 700 and is accepted, so
     * lastClickTime becomes 1700.
     */
    private boolean isFastClick(long time) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void initCityLocation(CityLocationInfo message) {
        // Children whose code contains "99" are inserted at index 0 and the rest are appended.
        // Codes A, B99, C, D99 become D99, B99, A, C, so several "99" entries end up in reverse
        // order.
        mCityList.clear();
        for (int i = 0; i < message.getData().getChildren().size(); i++) {
            if (message.getData().getChildren().get(i).getCode().contains("99")) {
                mCityList.add(0, message.getData().getChildren().get(i));
            } else {
                mCityList.add(message.getData().getChildren().get(i));
            }
        }

    }

    /**
     * Returns the first city whose text contains the name, or -1. As a side effect it rebuilds
     * mCityChildren for that city with the same "99"-first ordering, so it must run before
     * getSelectedAreaPosition.
     */
    private int getSelectedCityPosition(String locaCityName) {
        int position = -1;
        if (mCityList == null || mCityList.isEmpty()) {
            return position;
        }
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).getText().contains(locaCityName)) {
                position = i;
                break;
            }
        }
        // When no city matches, the child list is left empty, so the following area lookup returns
        // -1.
        mCityChildren.clear();
        if (position == -1) {
            return position;
        }
        if (mCityList.get(position).getChildren() != null) {
            for (int j = 0; j < mCityList.get(position).getChildren().size(); j++) {
                if (mCityList.get(position).getChildren().get(j).getCode().contains("99")) {
                    mCityChildren.add(0, mCityList.get(position).getChildren().get(j));
                } else {
                    mCityChildren.add(mCityList.get(position).getChildren().get(j));
                }
            }
        }
        return position;
    }


    /**
     * Reads the mCityChildren list left by the last getSelectedCityPosition call and returns the
     * first district whose text contains the name, or -1.
     */
    private int getSelectedAreaPosition(String locaDistrict) {
        int position = -1;
        if (mCityChildren == null || mCityChildren.isEmpty()) {
            return position;
        }
        for (int i = 0; i < mCityChildren.size(); i++) {
            if (mCityChildren.get(i).getText().contains(locaDistrict)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Filled by initCityLocation; while it is still empty, a location fix saves a city position of
     * -1.
     */
    private List<CityLocationInfo.DataBean.ChildrenBeanXX> mCityList = new ArrayList();
    private List<CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX> mCityChildren = new ArrayList();

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location or a nonzero error code is only logged, and no saved values change.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    location[0] = aMapLocation.getLatitude();//获取纬度
                    location[1] = aMapLocation.getLongitude();//获取经度
                    address = aMapLocation.getCity() + aMapLocation.getDistrict();
                    locaAddress = aMapLocation.getAddress();
                    locaCityName = aMapLocation.getCity();
                    locaAdCode = aMapLocation.getAdCode();
                    // The derived city code is the first four digits of the ad code plus "99", for
                    // example "123456" gives "123499".
                    locaCityCode = getLocaCityCode(locaAdCode, 0, 4, "99");
                    Log.e("location", "the cityCode is:" + locaCityCode);
                    SharedPreferencesUtil.putString("AdCode", locaAdCode).apply();
                    SharedPreferencesUtil.putString("longitude", String.valueOf(location[1])).apply();
                    SharedPreferencesUtil.putString("latitude", String.valueOf(location[0])).apply();
                    locaProvince = aMapLocation.getProvince();
                    locaDistrict = aMapLocation.getDistrict();
                    // Inside the province named in the check, the real city, code and both list
                    // positions are saved. Elsewhere the fixed province name, code "219900" and
                    // city position 0 are saved, and the area position is left unchanged.
                    if (locaProvince.contains("辽宁")) {
                        SharedPreferencesUtil.putString("locationName", locaCityName).apply();
                        SharedPreferencesUtil.putString("cityCode", locaCityCode).apply();
                        // Must stay before the area lookup, because it rebuilds the child list
                        // that the area lookup searches.
                        SharedPreferencesUtil.putInt("cityPosition", getSelectedCityPosition(locaCityName)).apply();
                        SharedPreferencesUtil.putInt("areaPosition", getSelectedAreaPosition(locaDistrict)).apply();

                    } else {
                        SharedPreferencesUtil.putString("locationName", "辽宁省").apply();
                        SharedPreferencesUtil.putString("cityCode", "219900").apply();
                        SharedPreferencesUtil.putInt("cityPosition", 0).apply();
                    }
                    // Reloads the saved city code into the field, then has both home fragments
                    // redraw from the new values.
                    setCityCode();
                    updateHomeLocation();
                    Log.e("main activity location", location[0] + "~" + location[1] + "~" + locaAddress + locaAdCode);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("main activity location", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } else {
                Log.i("main activity location", "aMapLocation == null");
            }
        }
    };


    /**
     * Assigned in initFragment and read by updateHomeLocation.
     */
    YXElderHomeFragment elderHomeFragment;

    @Override
    public void OnElderModeChangeListener(boolean isElderMode) {
        Log.i("TAG", "OnElderModeChangeListener: " + isElderMode);
        ElderModeChanger(isElderMode);
    }

    /**
     * Shows one bottom layout and hides the other, then puts the newly shown group back on its
     * home tab and page 0.
     */
    public void ElderModeChanger(boolean isElderMode) {
        if (isElderMode) {
            linear_elder.setVisibility(View.VISIBLE);
            linear_convention.setVisibility(View.GONE);
            mRadioGroupElder.check(R.id.rb_home_elder);
            mViewPagerElder.setCurrentItem(0, false);
        } else {
            linear_elder.setVisibility(View.GONE);
            linear_convention.setVisibility(View.VISIBLE);
            mRadioGroup.check(R.id.rb_home);
            mViewPager.setCurrentItem(0, false);

        }
    }

    private void setRadioButtonStateChecked(RadioButton rb, int imgRes) {
        // Color.parseColor throws IllegalArgumentException if the configured button color is not a
        // valid color string.
        String imgColor = Tools.getButtonBgColor();
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(imgRes));
        DrawableCompat.setTint(drawable, Color.parseColor(imgColor));
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        rb.setTextColor(Color.parseColor(imgColor));
    }

    private void setRadioButtonStateUnChecked(RadioButton rb, int imgRes) {

        // Unchecked icons keep their own colors and get the grey text color, with no tint.
        Drawable drawable = getResources().getDrawable(imgRes);
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        rb.setTextColor(getResources().getColor(R.color.grey_666));
    }

    /**
     * Forces the conventional layout and saves elder mode as off with a synchronous commit. The
     * conventional tab is reset to home only when elder mode had been on.
     */
    public void cantUseElderMode() {
        linear_elder.setVisibility(View.GONE);
        linear_convention.setVisibility(View.VISIBLE);
        if (SharedPreferencesUtil.getBoolean("elderMode", false)) {
            mRadioGroup.check(R.id.rb_home);
            mViewPager.setCurrentItem(0, false);
        }
        SharedPreferencesUtil.putBoolean("elderMode", false).commit();
    }

    public void canUseElderMode() {
    }
}
