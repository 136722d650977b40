/*
 * Home screen fragment that shows a themed header and a pull-to-refresh list built from several
 * item types, and handles taps on location, search, scan and retry. findView must run before
 * initView, and initView before updateView, because each one uses fields set by the earlier step.
 * initView also creates the HomeController that updateView and the refresh handler use to request
 * user info, announcements and home data for the saved city code. initHomeData, showNoticeDialog,
 * initHotWord and setFirstNewsCategoryId are public and take data that was loaded elsewhere into
 * the views. Results from the city picker and the QR scanner come back through onActivityResult.
 */
package com.midanor.lngagovernment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.activity.SecondaryCityActivity;
import com.midanor.dtdataengine.bean.AnnouncementInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtnews.component.HomeNewsViewBinder;
import com.midanor.dtnews.holder.BaseNewsViewHolder;
import com.midanor.dtrouter.Routers;
import com.midanor.dtsubscribe.activity.ServiceStore;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.ExhibitionH2H3ViewBinder;
import com.midanor.dtview.component.ExhibitionH2PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH2ViewBinder;
import com.midanor.dtview.component.ExhibitionH3ViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder2;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder3;
import com.midanor.dtview.component.ExhibitionStyle13ViewBinder;
import com.midanor.dtview.component.ExhibitionStyle14ViewBinder;
import com.midanor.dtview.component.ExhibitionV1V2ViewBinder;
import com.midanor.dtview.component.ExhibitionV2V2ViewBinder;
import com.midanor.dtview.component.ExhibitionWithOldViewBinder;
import com.midanor.dtview.component.HeaderGalleryBannerViewBinder;
import com.midanor.dtview.component.HomeFooterViewBinder;
import com.midanor.dtview.component.HomeNoticeViewBinder;
import com.midanor.dtview.component.PictureExhibitionViewBinder;
import com.midanor.dtview.component.SubscribeH4PlusViewBinder;
import com.midanor.dtview.holder.BaseTitleViewHolder;
import com.midanor.dtview.view.VerticalRecycleView;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.common.DataConstant;
import com.midanor.lngagovernment.controller.HomeController;
import com.midanor.lngagovernment.dialog.NoticeAlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 主Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,BaseTitleViewHolder.OnTitleClickListener{
    /**
     * Pull-to-refresh wrapper around the home list. It is only made visible again by initHomeData
     * when that method gets a non-empty list.
     */
    private PtrClassicFrameLayout mPtrHomeView;
    private VerticalRecycleView mRvHomeView;
    /**
     * One adapter maps each item class to its binder. Items are replaced as a whole in
     * initHomeData.
     */
    private MultiTypeAdapter mMultiTypeAdapter;

    /**
     * Null until the end of initView, so updateView does nothing before then.
     */
    private HomeController mHomeController;
    private TextView mTvSearchHotWord;
    private ImageView mIvScan;
    private TextView mTvError;
    private LinearLayout mLlSearch;
    private TextView mTvCurrentLocation;
    private LinearLayout mLvError;
    private LinearLayout mLvLoading;
    /**
     * Login state read in updateView and used later by onExhibitionTitleClick, so it can be stale
     * until the next updateView.
     */
    private boolean mIsLogin;
    /**
     * Set through setFirstNewsCategoryId and only logged when a news item is liked.
     */
    private String mNewsFirstCategoryId;
    private RelativeLayout mRlHeader;

    /**
     * Binds every view field. Later methods assume none of them are null.
     */
    @Override
    public void findView(View rootView) {
        mRlHeader = (RelativeLayout)rootView.findViewById(R.id.rl_home_header);
        mIvScan = (ImageView) rootView.findViewById(R.id.iv_scan);
        mTvCurrentLocation = (TextView) rootView.findViewById(R.id.tv_current_location);
        mLlSearch = (LinearLayout) rootView.findViewById(R.id.ll_search_bg);
        mPtrHomeView = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_home_view);
        mRvHomeView = (VerticalRecycleView) rootView.findViewById(R.id.rv_home_view);
        mTvSearchHotWord = (TextView) rootView.findViewById(R.id.tv_home_search_word);
        mLvLoading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        mLvError = (LinearLayout) rootView.findViewById(R.id.ll_error);
        mTvError = (TextView) rootView.findViewById(R.id.tv_error);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Log.e("home","the size is:" + Tools.dp2px(257.0F));
        // The saved theme color falls back to "#0877F0". Color.parseColor throws on a string it
        // cannot parse.
        String themeColor = SharedPreferencesUtil.getString("theme_color", "#0877F0");
        mRlHeader.setBackgroundColor(Color.parseColor(themeColor));
        // On a white header the location text and arrow are tinted dark and the search box turns
        // light gray so they stay visible. Any other theme gets a white arrow and a white search
        // box. Both branches assume the search background is a GradientDrawable shape.
        if (themeColor.equalsIgnoreCase("#FFFFFF")) {
            mTvCurrentLocation.setTextColor(Color.parseColor("#333333"));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_home_location_down);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, Color.parseColor("#333333"));
            mTvCurrentLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            GradientDrawable shapeDrawable = (GradientDrawable) mLlSearch.getBackground();
            shapeDrawable.setColor(Color.parseColor("#f1f1f1"));
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_home_location_down);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, Color.parseColor("#FFFFFF"));
            mTvCurrentLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            GradientDrawable shapeDrawable = (GradientDrawable) mLlSearch.getBackground();
            shapeDrawable.setColor(Color.parseColor("#FFFFFF"));
        }

        initPtr();
        initRecyclerView();
        // The controller is created last, after the refresh handler and adapter it feeds are in
        // place.
        mHomeController = new HomeController(this);
    }

    @Override
    public void initListener() {
        mTvCurrentLocation.setOnClickListener(this);
        mTvSearchHotWord.setOnClickListener(this);
        mTvError.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
    }

    /**
     * Reloads the location label, user info and home data, then takes a fresh login snapshot. It
     * is skipped while the activity is detached or initView has not run yet.
     */
    @Override
    public void updateView() {
        if(mActivity != null && mHomeController != null){
            initLocationData();
            mHomeController.fetchUserInfo();

            // The same "219900" fallback is used wherever the city code is read in this fragment,
            // so the home data, refresh, likes and notice check agree.
            String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
            mHomeController.getHomeData(cityCode);
            isLogin();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current_location:
                // Request code 10086 is matched in onActivityResult to update the location label
                // after the picker returns.
                Intent intent = new Intent(mActivity, SecondaryCityActivity.class);
                intent.putExtra("address", ((MainActivity) mActivity).getAddress());
                startActivityForResult(intent, 10086);
                break;
            case R.id.tv_home_search_word:
                Routers.open(mActivity,"router://SearchActivity");
                break;
            case R.id.tv_error:
                // The retry tap reruns the full load, the same as updateView.
                updateView();
                break;
            case R.id.iv_scan:
                openCaptureActivity();
                break;
        }
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        // SCAN_CODE is handled in onActivityResult as the scan result.
        startActivityForResult(intent, DataConstant.SCAN_CODE);
    }

    /**
     * Saves the elder-mode flag with a synchronous commit and then broadcasts an "ELDER_MODE"
     * intent. The intent carries the value read back from preferences, which already holds the new
     * flag.
     */
    private void changeUiVersion(boolean which) {
        SharedPreferencesUtil.putBoolean("elderMode", which).commit();
        Intent intent=new Intent();
        intent.setAction("ELDER_MODE");
        intent.putExtra("content",SharedPreferencesUtil.getBoolean("elderMode",false));
        getContext().sendBroadcast(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }


    /**
     * The label shows the saved location name. The city code read here is only logged.
     */
    private void initLocationData() {
        String name = SharedPreferencesUtil.getString("locationName", "辽宁省");
        String cityCode = SharedPreferencesUtil.getString("cityCode","");
        mTvCurrentLocation.setText(name);
        Log.e("location",name+"---"+cityCode);
    }

    /**
     * A pull re-requests the announcement and the home data. The indicator is closed after a fixed
     * 1000 ms whether or not those requests have finished.
     */
    private void initPtr() {
        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrHomeView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mHomeController.getAnnouncement();
                String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
                mHomeController.getHomeData(cityCode);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrHomeView.refreshComplete();
                        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 1000L);
            }
        });
    }


    /**
     * Registers one binder per item class: banner, exhibition, notice, subscription, news and the
     * service blocks. The decoration and layout manager are set last.
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(BannerInfo.class,new HeaderGalleryBannerViewBinder());
        mMultiTypeAdapter.register(ExhibitionInfo.class, new ExhibitionH4PlusViewBinder2());
        mMultiTypeAdapter.register(NoticeResp.class, new HomeNoticeViewBinder());
        SubscribeH4PlusViewBinder subscribeH4PlusViewBinder = new SubscribeH4PlusViewBinder();
        subscribeH4PlusViewBinder.setOnTitleClickListener(this);
        mMultiTypeAdapter.register(SubscribeExhibitionInfo.class, subscribeH4PlusViewBinder);

        ExhibitionH4PlusViewBinder exhibitionH4PlusViewBinder = new ExhibitionH4PlusViewBinder();
        exhibitionH4PlusViewBinder.setShowDecoration(true);
        // ServiceInfo.DataBean items choose a binder from layoutType. For example, 6 gives the
        // decorated ExhibitionH4PlusViewBinder, 7 gives the picture binder, and 0, 8 and any
        // unlisted value such as 9 fall back to ExhibitionH4PlusViewBinder3.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class)
                .to(new ExhibitionH4PlusViewBinder3(), new ExhibitionH2PlusViewBinder(), new ExhibitionH2ViewBinder(),
                        new ExhibitionH3ViewBinder(), new ExhibitionV1V2ViewBinder(), new ExhibitionV2V2ViewBinder(),
                        new ExhibitionH2H3ViewBinder(), new ExhibitionStyle13ViewBinder(), new ExhibitionStyle14ViewBinder(),
                        exhibitionH4PlusViewBinder, new PictureExhibitionViewBinder(mActivity), new ExhibitionWithOldViewBinder())
                .withClassLinker(new ClassLinker<ServiceInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<ServiceInfo.DataBean, ?>> index(@NonNull ServiceInfo.DataBean dataBean) {
                        switch (dataBean.getLayoutType()) {
                            case 0:
                                return ExhibitionH4PlusViewBinder3.class;
                            case 1:
                                return ExhibitionH2ViewBinder.class;
                            case 2:
                                return ExhibitionH3ViewBinder.class;
                            case 3:
                                return ExhibitionV1V2ViewBinder.class;
                            case 4:
                                return ExhibitionV2V2ViewBinder.class;
                            case 5:
                               return ExhibitionH2H3ViewBinder.class;
                            case 8:
                                return ExhibitionH4PlusViewBinder3.class;
                            case 6:
                                return ExhibitionH4PlusViewBinder.class;
                            case 7:
                                return PictureExhibitionViewBinder.class;
                            case 12:
                                return ExhibitionStyle13ViewBinder.class;
                            case 13:
                                return ExhibitionStyle14ViewBinder.class;
                            case 20:
                                return ExhibitionWithOldViewBinder.class;
                            default:
                                return ExhibitionH4PlusViewBinder3.class;
                        }
                    }
                });

        // A like sends users who are not logged in to the login route. Otherwise it asks the
        // controller to like the news item for the saved city code.
        HomeNewsViewBinder homeNewsViewBinder = new HomeNewsViewBinder(mActivity,new BaseNewsViewHolder.onNewsLikeClickListener() {
            @Override
            public void onNewsLikeClick(View v, NewsListInfo.DataBean info) {
                if(!Tools.isLogin()){
                    Routers.open(mActivity, "router://LoginActivity");
                }else {
                    String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
                    Log.e("Home","the news category id is:"+mNewsFirstCategoryId);
                         mHomeController.likeNews(info.getId(),cityCode);
                     }
                }
        });
        mMultiTypeAdapter.register(NewsListInfo.class,homeNewsViewBinder);

        ExhibitionH4PlusViewBinder exhibitionH4PlusViewBinder2 = new ExhibitionH4PlusViewBinder();
        exhibitionH4PlusViewBinder2.setShowDecoration(true);
        // Registers ServiceInfo.DataBean again with new binder instances and the same layoutType
        // mapping as above, cases 0 to 20 and the default included.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class)
                .to(new ExhibitionH4PlusViewBinder3(), new ExhibitionH2PlusViewBinder(), new ExhibitionH2ViewBinder(),
                        new ExhibitionH3ViewBinder(), new ExhibitionV1V2ViewBinder(), new ExhibitionV2V2ViewBinder(),
                        new ExhibitionH2H3ViewBinder(), new ExhibitionStyle13ViewBinder(), new ExhibitionStyle14ViewBinder(),
                        exhibitionH4PlusViewBinder2, new PictureExhibitionViewBinder(mActivity), new ExhibitionWithOldViewBinder())
                .withClassLinker(new ClassLinker<ServiceInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<ServiceInfo.DataBean, ?>> index(@NonNull ServiceInfo.DataBean dataBean) {
                        switch (dataBean.getLayoutType()) {
                            case 0:
                                return ExhibitionH4PlusViewBinder3.class;
                            case 1:
                                return ExhibitionH2ViewBinder.class;
                            case 2:
                                return ExhibitionH3ViewBinder.class;
                            case 3:
                                return ExhibitionV1V2ViewBinder.class;
                            case 4:
                                return ExhibitionV2V2ViewBinder.class;
                            case 5:
                                return ExhibitionH2H3ViewBinder.class;
                            case 6:
                                return ExhibitionH4PlusViewBinder.class;
                            case 7:
                                return PictureExhibitionViewBinder.class;
                            case 8:
                                return ExhibitionH4PlusViewBinder3.class;
                            case 12:
                                return ExhibitionStyle13ViewBinder.class;
                            case 13:
                                return ExhibitionStyle14ViewBinder.class;
                            case 20:
                                return ExhibitionWithOldViewBinder.class;
                            default:
                                return ExhibitionH4PlusViewBinder3.class;
                        }
                    }
                });
        // Adds a 10 dp top gap to items from adapter position 2 onward, so positions 0 and 1 sit
        // flush and every later item is spaced out.
        mRvHomeView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) >=2) {
                    outRect.top = Tools.dp2px(10.0F);
                }
            }
        });

        mRvHomeView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHomeView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * A null announcement is ignored. The dialog shows only when the announcement's city code
     * string contains the current city code, which is a substring match.
     */
    public void showNoticeDialog(AnnouncementInfo data) {
        if (data == null) return;
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        if (data.getCityCode().contains(cityCode)) {
            // Zero seconds becomes 5, and one second is then added. For example, 0 gives 6 and
            // 6000 ms, and 3 gives 4 and 4000 ms.
            int seconds = data.getSeconds() == 0 ? 5 : data.getSeconds();
            seconds++;
            NoticeAlertDialog noticeAlertDialog = new NoticeAlertDialog(mActivity,seconds * 1000,data.getCloseType());
            noticeAlertDialog.setContent(data.getText());
            noticeAlertDialog.setTitle(data.getTitle());
            noticeAlertDialog.show();
        }
    }

    /**
     * Hides the loading view first. An empty list shows the error view and keeps the old adapter
     * items. A non-empty list hides the error view, shows the list, appends a footer to the
     * caller's Items and makes that list the adapter's data.
     */
    public void initHomeData(Items items){
        if(mLvLoading.getVisibility() == View.VISIBLE){
            mLvLoading.setVisibility(View.GONE);
        }
        if(items.size() == 0){
            mLvError.setVisibility(View.VISIBLE);
            return;
        } else {
            if (mLvError.getVisibility() == View.VISIBLE) {
                mLvError.setVisibility(View.GONE);
            }
            if (mPtrHomeView.getVisibility() == View.GONE) {
                mPtrHomeView.setVisibility(View.VISIBLE);
            }
            // The footer binder is registered on each call, just before the footer item that needs
            // it is added.
            mMultiTypeAdapter.register(FooterInfo.class, new HomeFooterViewBinder());
            FooterInfo footerInfo = new FooterInfo();
            footerInfo.setTvFooterContent("辽宁公安正在保护你");
            items.add(footerInfo);
            Log.d("Home", "size: " + items.size());
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Caches the current login state for onExhibitionTitleClick.
     */
    private void isLogin() {
        mIsLogin = Tools.isLogin();
    }

    /**
     * Adds the request code as the "requestCode" extra to every intent this fragment starts for a
     * result, including the city picker and the scanner.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent,requestCode);
    }

    /**
     * A scan opens its text as a URL only when it starts with "http", which also covers "https".
     * Any other text shows a toast. A canceled scan or a null intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case DataConstant.SCAN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String content = data.getStringExtra("result");
                        if(content.startsWith("http")){
                            OpenUrlUtil.openUrl(mActivity,content,false);
                        }else {
                            Tools.showToast("非法url");
                        }
                    }
                }
                break;
            // The label takes the picked location name when the result intent has one.
            // MainActivity.setCityCode is called on any OK result.
            case 10086:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String locationName = data.getStringExtra("locationName");
                        mTvCurrentLocation.setText(locationName);
                    }
                    ((MainActivity)mActivity).setCityCode();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Opens the service store only when the last login snapshot was true. Otherwise it opens the
     * login route.
     */
    @Override
    public void onExhibitionTitleClick(View view) {
        if (mIsLogin) {
            startActivity(new Intent(mActivity, ServiceStore.class));
        } else {
            Routers.open(mActivity, "router://LoginActivity");
        }
    }

    /**
     * Shows the hot word as the search box text. Tapping that text opens search.
     */
    public void initHotWord(String hotWord) {
        mTvSearchHotWord.setText(hotWord);
    }

    /**
     * Stores the first news category id, which is used only in the like log.
     */
    public void setFirstNewsCategoryId(String newsIo){
        mNewsFirstCategoryId = newsIo;
    }

}
