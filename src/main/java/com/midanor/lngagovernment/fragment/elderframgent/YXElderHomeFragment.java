/*
 * Home screen for elder mode. It shows a pull-to-refresh list of exhibition groups for the stored
 * city code, under a header with a location picker, search, QR scan and a switch back to the
 * standard UI. ElderHomeController is created in initView. updateView, a pull and a tap on the
 * error text make it fetch again. initHomeData and initHotWord are the public entry points that
 * receive the loaded rows and the search hint. The location and scan screens are started for a
 * result and handled in onActivityResult. The UI switch is saved to preferences and announced with
 * a broadcast.
 */
package com.midanor.lngagovernment.fragment.elderframgent;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcitylocation.activity.SecondaryCityActivity;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.resp.OldModeResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtsubscribe.activity.ServiceStore;
import com.midanor.dtview.adapter.YXElderExhibitionGroupItemAdapter;
import com.midanor.dtview.component.ElderBannerExhibitionViewBinder;
import com.midanor.dtview.component.ElderExhibitionGridViewBinder;
import com.midanor.dtview.component.ElderExhibitionHorizontalViewBinder;
import com.midanor.dtview.component.NewsBannerViewBinder;
import com.midanor.dtview.view.VerticalRecycleView;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.activity.YXExhibitionDetailActivity;
import com.midanor.lngagovernment.common.DataConstant;
import com.midanor.lngagovernment.controller.ElderHomeController;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class YXElderHomeFragment extends BaseFragment implements View.OnClickListener, NewsBannerViewBinder.OnNewsAccessClickListener
        , YXElderExhibitionGroupItemAdapter.OnItemClickListener {

    private RelativeLayout mRelativeLayout;
    private RelativeLayout mRlHeader;
    private LinearLayout mLlLocation;
    /**
     * Loading panel. initHomeData hides it the first time data arrives.
     */
    private LinearLayout mLvLoading;
    /**
     * Error panel. initHomeData shows it for an empty result, and its text retries the load.
     */
    private LinearLayout mLvError;
    private TextView mTvCurrentLocation;
    private LinearLayout mLlSearchBg;
    private LinearLayout mLlSearch;
    private TextView mTvSearchHotWord;
    private PtrClassicFrameLayout mPtrHomeView;
    private VerticalRecycleView mRvHomeView;
    private TextView mTvScan;
    private TextView mTvVersion;

    private TextView mTvError;

    /**
     * Created in initView. updateView checks it for null before use.
     */
    private ElderHomeController mElderHomeController;
    private MultiTypeAdapter mMultiTypeAdapter;

    @Override
    public void findView(View view) {
        mRlHeader = view.findViewById(R.id.rl_home_header);
        mLlLocation = view.findViewById(R.id.ll_location);
        mTvCurrentLocation = view.findViewById(R.id.tv_current_location);
        mLlSearchBg = view.findViewById(R.id.ll_search_bg);
        mLlSearch = view.findViewById(R.id.ll_elder_home_search);
        mTvSearchHotWord = view.findViewById(R.id.tv_home_search_word);
        mTvScan = view.findViewById(R.id.tv_scan);
        mTvVersion = view.findViewById(R.id.tv_version);
        mPtrHomeView = view.findViewById(R.id.ptr_home_view);
        mRvHomeView = view.findViewById(R.id.rv_home_view);
        mLvLoading = view.findViewById(R.id.ll_loading);
        mLvError = view.findViewById(R.id.ll_error);
        mTvError = view.findViewById(R.id.tv_error);
        mRelativeLayout = view.findViewById(R.id.rl_home_header);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // initPtr can run before the controller exists, because its handler only touches the
        // controller when a pull actually starts.
        initPtr();
        mElderHomeController = new ElderHomeController(this);
        initRecyclerView();
    }

    private void initTheme() {
        String mBackgroundColor = SharedPreferencesUtil.getString("theme_color", "#0877F0");
        mRlHeader.setBackgroundColor(Color.parseColor(mBackgroundColor));

        if (mBackgroundColor.equalsIgnoreCase("#FFFFFF")) {
            mTvCurrentLocation.setTextColor(Color.parseColor("#333333"));
            Drawable wrappedDrawableDown = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_home_location_down));
            DrawableCompat.setTint(wrappedDrawableDown, Color.parseColor("#333333"));
            mTvCurrentLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawableDown, null);
            ((GradientDrawable) mLlSearchBg.getBackground()).setColor(Color.parseColor("#f1f1f1"));
            mTvVersion.setTextColor(Color.parseColor("#333333"));
            Drawable wrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_change));
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#333333"));
            mTvVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null);
        } else {
            Drawable wrappedDrawableDown = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_home_location_down));
            DrawableCompat.setTint(wrappedDrawableDown, Color.parseColor("#FFFFFF"));
            mTvCurrentLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawableDown, null);
            ((GradientDrawable) mLlSearchBg.getBackground()).setColor(Color.parseColor("#FFFFFF"));
            Drawable wrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_change));
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#FFFFFF"));
            mTvVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null);
        }
    }

    @Override
    public void initListener() {
        mLlLocation.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mTvVersion.setOnClickListener(this);
        mTvError.setOnClickListener(this);
    }

    private void handleRecycleViewScroll(float dy) {
        if (dy <= 150) {
            mRelativeLayout.setAlpha((dy / 100));
        } else {
            mRelativeLayout.setAlpha(1.0f);
        }
    }


    @Override
    public void updateView() {
        // Skips the update while the fragment has no activity or before initView has built the
        // controller.
        if (mActivity != null && mElderHomeController != null) {
            // The location label is reset from preferences before the data loads, so it matches
            // the city code read just below.
            initLocationData();
            mElderHomeController.fetchUserInfo();
            String mCityCode = SharedPreferencesUtil.getString("cityCode", "219900");
            mElderHomeController.getHomeData(mCityCode);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_elder_home_search:
                Routers.open(mActivity, "router://SearchActivity");
                break;
            case R.id.ll_location:
                // The cast assumes the host activity is MainActivity, which supplies the current
                // address for the city picker. Request code 10086 is what onActivityResult matches
                // on.
                Intent intent = new Intent(mActivity, SecondaryCityActivity.class);
                intent.putExtra("address", ((MainActivity) mActivity).getAddress());
                startActivityForResult(intent, 10086);
                break;
            case R.id.tv_error:
                // Retrying from the error text reruns the whole update: location label, user info
                // and home data.
                updateView();
                break;
            case R.id.tv_scan:
                openCaptureActivity();
                break;
            case R.id.tv_version:
                // Passing false turns elder mode off, so this button always leaves elder mode.
                changeUiVersion(false);
                break;
            default:
                break;
        }
    }

    private void changeUiVersion(boolean isOldVersion) {
        // commit() writes synchronously, so the value read back into the broadcast below is the
        // one just stored. Receivers of the ELDER_MODE action get it in the "content" extra.
        SharedPreferencesUtil.putBoolean("elderMode", isOldVersion).commit();
        Intent intent = new Intent();
        intent.setAction("ELDER_MODE");
        intent.putExtra("content", SharedPreferencesUtil.getBoolean("elderMode", false));
        getContext().sendBroadcast(intent);
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        // The result comes back to onActivityResult under DataConstant.SCAN_CODE.
        startActivityForResult(intent, DataConstant.SCAN_CODE);
    }


    private void initLocationData() {
        // Falls back to a fixed province name when no location has been stored, and logs the name
        // shown.
        String locationName = SharedPreferencesUtil.getString("locationName", "辽宁省");
        mTvCurrentLocation.setText(locationName);
        Log.e("location", locationName);
    }

    private void initPtr() {
        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrHomeView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String mCityCode = SharedPreferencesUtil.getString("cityCode", "219900");
                mElderHomeController.getHomeData(mCityCode);
                // As on the standard screen, the refresh indicator closes after a fixed 1000 ms,
                // whatever happens to the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrHomeView.refreshComplete();
                        mPtrHomeView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 1000);
            }
        });
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // One item class, three binders, chosen per item by layoutType: 7 gives the banner binder,
        // 8 gives the grid binder, and any other value gives the horizontal binder. For example,
        // layoutType 3 renders as a horizontal row.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class)
                .to(new ElderBannerExhibitionViewBinder(), new ElderExhibitionHorizontalViewBinder(), new ElderExhibitionGridViewBinder())
                .withClassLinker(new ClassLinker<ServiceInfo.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<ServiceInfo.DataBean, ?>> index(@NonNull ServiceInfo.DataBean dataBean) {
                        int mLayoutType = dataBean.getLayoutType();
                        switch (mLayoutType) {
                            case 7:
                                return ElderBannerExhibitionViewBinder.class;
                            case 8:
                                return ElderExhibitionGridViewBinder.class;
                            default:
                                return ElderExhibitionHorizontalViewBinder.class;
                        }
                    }
                });

        mRvHomeView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets 10dp above it. The last row also gets 12dp below
                // it. With a single item, row 0 gets only the 12dp bottom gap.
                if (parent.getChildAdapterPosition(view) >= 1) {
                    outRect.top = Tools.dp2px(10);
                }
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = Tools.dp2px(12);
                }
            }
        });
        mRvHomeView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvHomeView.setAdapter(mMultiTypeAdapter);
    }

    public void initHomeData(Items items) {
        // The loading panel is hidden on any result, including an empty one, so it never stays up
        // once a response is delivered.
        if (mLvLoading.getVisibility() == View.VISIBLE) {
            mLvLoading.setVisibility(View.GONE);
        }

        // An empty list shows the error panel and returns before the adapter is touched, so rows
        // from an earlier load stay in the adapter.
        if (items.size() == 0) {
            mLvError.setVisibility(View.VISIBLE);
            return;
        } else if (mLvError.getVisibility() == View.VISIBLE) {
            mLvError.setVisibility(View.GONE);
        }

        // Makes the list visible again if it is hidden, so a successful load always ends with the
        // list on screen.
        if (mPtrHomeView.getVisibility() == View.GONE) {
            mPtrHomeView.setVisibility(View.VISIBLE);
        }

        // Replaces all rows at once and redraws the whole list.
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every request started through this fragment, including the location and scan screens,
        // also carries its request code as the "requestCode" extra for the started screen to read.
        // The super call keeps the result routed back to this fragment.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are told apart only by request code: 10086 for the city picker and
        // DataConstant.SCAN_CODE for the scanner. Other codes are ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 10086:
                if (resultCode == Activity.RESULT_OK) {
                    // The label is set only when a result intent arrives, but
                    // MainActivity.setCityCode runs on any OK result, even one without an intent.
                    if (intent != null) {
                        String locationName = intent.getStringExtra("locationName");
                        mTvCurrentLocation.setText(locationName);
                    }
                    ((MainActivity) mActivity).setCityCode();
                }
                break;

            case DataConstant.SCAN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        String result = intent.getStringExtra("result");
                        // Only text beginning with "http" is opened, which covers https too. Any
                        // other scanned text just shows an invalid-URL toast.
                        if (result.startsWith("http")) {
                            OpenUrlUtil.openUrl(mActivity, result, false);
                        } else {
                            Tools.showToast("非法url");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onNewsAccessClick(View view) {
        // The news entry on the banner opens the same news screen as the news exhibition in
        // onItemClick.
        Routers.open(mActivity, "router://NewsActivity");
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_home_elder;
    }


    public void initHotWord(String hotWord) {
        // Shows the search hint supplied by the controller in the header search box.
        mTvSearchHotWord.setText(hotWord);
    }

    @Override
    public void onItemClick(View view, ServiceInfo.DataBean dataBean) {

        // Dispatches on the exhibition's display name. The "my apps" group opens ServiceStore when
        // logged in and otherwise the login screen. The news group opens the news screen. The
        // high-frequency apps group does nothing. Every other name opens
        // YXExhibitionDetailActivity with the whole item serialized to JSON under
        // "serviceDataBean".
        switch (dataBean.getExhibitionName()) {
            case "我的应用":
                if (Tools.isLogin()) {
                    startActivity(new Intent(mActivity, ServiceStore.class));
                } else {
                    Routers.open(mActivity, "router://LoginActivity");
                }
                break;
            case "资讯栏目":
                Routers.open(mActivity, "router://NewsActivity");
                break;
            case "高频应用":
                break;

                default:
                    Intent intent = new Intent(getActivity(), YXExhibitionDetailActivity.class);
                    intent.putExtra("serviceDataBean", new Gson().toJson(dataBean));
                    startActivity(intent);
                    break;
        }
    }



    public void initOldModeConfig(OldModeResp oldModeResp) {
    }
}
