/*
 * Shows a page of city services built from exhibition data, in one of two modes chosen by the
 * launching URI. With a pageexhibitionid it shows the title and a share button and loads that page
 * at once with the saved city code. Without one it asks CityServiceController for hot services,
 * and initSpecialList either routes to a web page or resolves a page id and loads it. The public
 * methods initPageExhibition, showErrorView and notifyDataSetChange take results and switch
 * between the pull-to-refresh list and the empty view. Sharing fills ShareUtil and shows an
 * overlay panel whose buttons each hide it before acting.
 */
package com.midanor.lngagovernment.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.activity.SelectCityActivity;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dthybridlib.internal.utils.ShareUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.ApplicationViewBinder;
import com.midanor.dtview.component.NewsViewBinder;
import com.midanor.dtview.view.VerticalRecycleView;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.CityServiceController;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CityServiceActivity extends BaseActivity implements View.OnClickListener, ApplicationViewBinder.OnSubscribeListener, NewsViewBinder.OnRefreshListener, UMShareListener {
    private PtrClassicFrameLayout mPtrHomeView;
    private VerticalRecycleView mRvHomeView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private CityServiceController mController;
    /**
     * The adapter keeps using this one list: initPageExhibition clears and refills it instead of
     * replacing it.
     */
    private Items items = new Items();
    private TextView mTvCurrentLocation;
    private TextView mTvTitle;
    /**
     * Page exhibition id kept as a string; it must parse as an integer wherever it reaches
     * selectPageExhibition, and it is also part of the shared link.
     */
    private String pageId;
    private ImageView mIvShare;
    private ImageView mIvLeft;
    private LinearLayout mLlEmpty;
    private TextView mTvCity;

    /**
     * Read from preferences with "219900" as the default; it goes with every page request and into
     * the shared link.
     */
    private String cityCode;
    private String title;
    /**
     * Share panel overlay, shown by share() and hidden by every button in it and by its
     * background.
     */
    private RelativeLayout llShared;
    private RelativeLayout rlShareWechatFriend;
    private RelativeLayout rlShareWechat;
    private RelativeLayout rlShareWeibo;
    private RelativeLayout rlShareLianjie;
    private TextView tvCancel;
    private View viewSharedBkg;
    private ShareUtil mShareUtil;

    /**
     * Exhibitions from the last initSpecialList, handed to the city picker; it stays null until
     * that method has run.
     */
    private ArrayList<ExhibitionInfo.Exhibition> data;

    @Override
    protected void findView() {
        mTvCurrentLocation = (TextView) findViewById(R.id.tv_current_location);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mPtrHomeView = (PtrClassicFrameLayout) findViewById(R.id.ptr_service_view);
        mRvHomeView = (VerticalRecycleView) findViewById(R.id.rv_services);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mTvCity = (TextView) findViewById(R.id.tv_city_name);
        llShared=(RelativeLayout)findViewById(R.id.ll_shared);
        rlShareWechat=(RelativeLayout)findViewById(R.id.rl_share_wechat);
        rlShareWechatFriend=(RelativeLayout) findViewById(R.id.rl_share_wechat_friend);
        rlShareWeibo=(RelativeLayout) findViewById(R.id.rl_share_weibo);
        rlShareLianjie=(RelativeLayout) findViewById(R.id.rl_share_lianjie);
        tvCancel=(TextView) findViewById(R.id.tv_cancel);
        viewSharedBkg=findViewById(R.id.view_background);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry a data URI, and its pageexhibitionid and title query
        // values decide the mode below.
        Uri data = getIntent().getData();
        pageId = data.getQueryParameter("pageexhibitionid");
        title = data.getQueryParameter("title");

        mController = new CityServiceController(this);
        cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        // Without a page id, hot services are fetched and the page is chosen later in
        // initSpecialList. With one, the title and a blue-tinted share icon are shown, the
        // location picker is hidden, and the page and subscribed services are requested right
        // away.
        if (TextUtils.isEmpty(pageId)) {
            initLocationData();
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
            mIvShare.setVisibility(View.VISIBLE);
            int color = ContextCompat.getColor(this, R.color.blue_34a0ff);
            mIvShare.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mTvCurrentLocation.setVisibility(View.GONE);
            // Integer.valueOf throws NumberFormatException if the URI gives a non-numeric id.
            mController.selectPageExhibition(Integer.valueOf(pageId), cityCode);
            mController.fetchSubscribeService();
        }
        // The activity is passed twice, the second time as the UMShareListener for share results.
        mShareUtil = new ShareUtil(this, this);
        initPtr();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        ApplicationViewBinder applicationViewBinder = new ApplicationViewBinder();
        NewsViewBinder newsViewBinder = new NewsViewBinder();
        applicationViewBinder.setOnSubscribeListener(this);
        newsViewBinder.setOnRefreshListener(this);
        // One item class maps to two binders, and the linker chooses by getType: 1 gives
        // ApplicationViewBinder, while 2 and every other value give NewsViewBinder, so for example
        // type 3 renders as news.
        mMultiTypeAdapter.register(SelectPageExInfo.DataBeanX.class).to(applicationViewBinder, newsViewBinder).withClassLinker(new ClassLinker<SelectPageExInfo.DataBeanX>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<SelectPageExInfo.DataBeanX, ?>> index(@NonNull SelectPageExInfo.DataBeanX pageExhibition) {
                switch (pageExhibition.getType()) {
                    case 1:
                        return ApplicationViewBinder.class;
                    case 2:
                        return NewsViewBinder.class;
                    default:
                        return NewsViewBinder.class;
                }
            }
        });
        mRvHomeView.setLayoutManager(new LinearLayoutManager(this));
        mRvHomeView.setAdapter(mMultiTypeAdapter);
    }

    private void initPtr() {
        // Horizontal swipes don't start a pull, so children that scroll sideways keep their
        // gestures.
        mPtrHomeView.disableWhenHorizontalMove(true);
        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrHomeView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only a page opened by id is requested again; in hot-service mode a pull reloads
                // nothing.
                if (!TextUtils.isEmpty(pageId)) {
                    mController.selectPageExhibition(Integer.valueOf(pageId), cityCode);
                    mController.selectPageExhibition(Integer.valueOf(pageId), cityCode);
                }
                // The refresh indicator closes on a fixed 2000 ms timer, not when the reload
                // returns, and the mode is then set back to REFRESH.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrHomeView.refreshComplete();
                        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_city_service;
    }

    private void initLocationData() {
        mController.fetchHotServiceData(cityCode);
    }

    @Override
    protected void initListener() {
        mIvShare.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mTvCurrentLocation.setOnClickListener(this);
        shareListener();
    }

    /**
     * WeChat and Moments share through ShareUtil using the content that share() set; Weibo only
     * shows a toast.
     */
    private void shareListener() {
        rlShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
                mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
            }
        });
        rlShareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
                mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        rlShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
                Tools.showToast("开发中");
            }
        });
        rlShareLianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
                // If no clipboard service is returned, the panel still closes but nothing is
                // copied and no toast appears.
                ClipboardManager clipboard = (ClipboardManager) CityServiceActivity.this.getSystemService(CityServiceActivity.this.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The copied link matches the share URL: INTEGRATED_URL followed by pageId, a
                    // slash and cityCode, so page 12 in city 219900 ends in 12/219900.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, App.INTEGRATED_URL + pageId + "/" + cityCode));
                    Tools.showToast("复制链接成功");
                }
            }
        });
        // Tapping the dimmed background or Cancel only closes the panel.
        viewSharedBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llShared.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_current_location:
                // Opens the city picker with the exhibitions from initSpecialList; request code
                // 10086 ties its answer to onActivityResult.
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putParcelableArrayListExtra("list", data);
                startActivityForResult(intent, 10086);
                break;
            default:
                break;
        }
    }

    private void share() {
        // ShareUtil is filled before the panel shows, so the WeChat buttons share this title with
        // no image and the same link the copy button builds.
        mShareUtil.setContentStr("辽宁公安服务便民");
        mShareUtil.setTitleStr(title);
        mShareUtil.setImageUrl(null);
        mShareUtil.setShareUrl(App.INTEGRATED_URL + pageId + "/" + cityCode);
        llShared.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to request 10086 with data counts; the picker's "cityCode" extra
        // becomes the page id and must be numeric, while the cityCode field keeps its value for
        // the request.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (data != null) {
                String locationName = data.getStringExtra("locationName");
                pageId = data.getStringExtra("cityCode");
                mTvCurrentLocation.setText(locationName);
                mController.selectPageExhibition(Integer.valueOf(pageId), cityCode);
            }
        }
    }

    public void initSpecialList(ExhibitionInfo data) {
        // A null or empty list changes nothing on screen.
        if (data == null || data.getData().isEmpty())
            return;
        this.data = data.getData();
        ExhibitionInfo.Exhibition exhibition = data.getData().get(0);
        mTvCurrentLocation.setText(exhibition.getServiceName());
        // The first entry decides: type 1 opens its url through the BridgeActivity router and
        // closes this screen, and any other type uses its url as the page id and loads that page.
        if (exhibition.getType() == 1) {
            Routers.open(this, "router://BridgeActivity?url=" + exhibition.getUrl());
            finish();
        } else {
            pageId = exhibition.getUrl();
            mController.selectPageExhibition(Integer.valueOf(pageId), cityCode);
        }
    }

    public void initPageExhibition(SelectPageExInfo data) {
        // An empty result hides the list and shows the empty view labelled with the current
        // location text; otherwise the adapter gets the items and redraws.
        items.clear();
        items.addAll(data.getData());
        if (items.isEmpty()) {
            mPtrHomeView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvCity.setText(mTvCurrentLocation.getText());
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mPtrHomeView.setVisibility(View.VISIBLE);
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same empty view as an empty result, labelled with the current location text.
     */
    public void showErrorView() {
        mPtrHomeView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mTvCity.setText(mTvCurrentLocation.getText());
    }

    @Override
    public void subscribe(int id, String serviceUrl) {
        // The service URL from the binder is stored as the image URL of the subscription.
        SubscribeInfo info = new SubscribeInfo();
        info.setImgUrl(serviceUrl);
        info.setServiceId(id);
        mController.subscribe(info);
    }

    @Override
    public void unSubscribe(int id) {
        mController.unSubscribe(id);
    }

    @Override
    public void onRefresh(int refreshMode) {
        // The binder's refreshMode is sent as the page id, together with the current city code.
        mController.selectPageExhibition(refreshMode, cityCode);
    }

    public void notifyDataSetChange() {
        // Redraws all rows from the current items without requesting anything.
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * All four share callbacks are empty, so a share's outcome gives no feedback on this screen.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
