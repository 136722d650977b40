/*
 * Shows the services screen: a four-column grid of the user's subscribed services and a category
 * list of available services. onResume calls updateView(), which asks SubscribeController for
 * data; setSubscribeData and setServiceData are the methods that take the fetched lists. The text
 * of mTvRight ("编辑" or "保存") doubles as the flag for view or edit mode. In edit mode, services are
 * added from the category list, removed from the grid, reordered by dragging, and the new order is
 * sent back with advanceSortSubscribeService. All these steps work on the one list held in
 * mSubscribeInfoList.
 */
package com.midanor.dtsubscribe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.decoration.CategoryDecoration;
import com.midanor.dtsubscribe.util.PositionUtil;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.dtview.component.ElderSubscribeViewBinder;
import com.midanor.dtview.holder.ElderSubscribeViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @description 已订阅 FG
 */
public class ElderSubscribeServiceFragment extends BaseFragment
        implements View.OnClickListener,
        View.OnDragListener,
        SubscribeAdapter.OnDragListener,
        SubscribeAdapter.OnCancelSubscribeListener,
        ElderSubscribeViewHolder.OnSubscribeClickListener,
        TabLayout.OnTabSelectedListener {
    private static final String TAG = "SubscribeService";
    /**
     * This is the cap on subscribed entries: onSubscribeClick refuses additions once the list
     * holds 11, and onDrag uses it to decide whether an index past the end is accepted.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 11;

    private ImageView mIvLeft;
    private TextView mTvBack;
    private TextView mTvSearch;
    private ImageView mIvSearchVoice;
    private FrameLayout mSearchHeader;
    private RecyclerView mRvCategory;
    private RecyclerView mRvSubscribe;
    private TextView mTvTitle;
    private TextView mTvRight;
    private PtrClassicFrameLayout mPtrServiceView;
    private CardView mEditService;
    private TextView mTvSave;
    private RelativeLayout mHeader;

    private MultiTypeAdapter mMultiTypeAdapter;
    private ElderSubscribeViewBinder mElderSubscribeViewBinder;
    /**
     * The field stays null until setSubscribeData or the tv_left branch assigns it, yet onDrag,
     * onSubscribeClick and onCancelSubscribeClick all index into it.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private SubscribeAdapter mSubscribeAdapter;
    private SubscribeController mSubscribeController;

    /**
     * This is the target index worked out from the drag location; -1 means there is no slot to
     * move to.
     */
    private int mNewPosition = -1;
    /**
     * This is the index of the dragged item in mSubscribeInfoList; onDragPosition sets it and
     * onDrag advances it after each move.
     */
    private int mCurrentPosition = -1;


    @Override
    public int initLayout() {
        return R.layout.dtsubscribe_fragment_subscribe_service;
    }

    @Override
    public void findView(View view) {
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mIvSearchVoice = (ImageView) view.findViewById(R.id.iv_search_voice);
        mSearchHeader = (FrameLayout) view.findViewById(R.id.search_header);
        mHeader = (RelativeLayout) view.findViewById(R.id.header);
        mEditService = (CardView) view.findViewById(R.id.edit_service);
        mIvLeft = (ImageView) view.findViewById(R.id.iv_left);
        mTvBack = (TextView) view.findViewById(R.id.tv_rightOfLeft);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSave = (TextView) view.findViewById(R.id.tv_save);
        mRvCategory = (RecyclerView) view.findViewById(R.id.rv_service_view);
        mRvSubscribe = (RecyclerView) view.findViewById(R.id.rv_subscribe);
        mPtrServiceView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_service_view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // onClick, the refresh callback and updateView(boolean) all compare or set these literal
        // strings, so changing one in one place breaks the mode check.
        mTvTitle.setText("服务");
        mTvRight.setText("编辑");
        mTvRight.setVisibility(View.VISIBLE);
        // The search field shows the saved "hotWord" preference only when it is non-empty;
        // otherwise the layout's own text stays.
        String hotWord = SharedPreferencesUtil.getString("hotWord", "");
        if (!TextUtils.isEmpty(hotWord)) {
            mTvSearch.setText(hotWord);
        }
        mSubscribeAdapter = new SubscribeAdapter(mActivity);
        mRvSubscribe.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        // The controller takes this fragment itself.
        mSubscribeController = new SubscribeController(this);
        initPtr();
        // initRecyclerView creates mElderSubscribeViewBinder, which initListener uses, so initView
        // has to run before initListener.
        initRecyclerView();
    }

    @Override
    public void initListener() {
        mIvLeft.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvSearchVoice.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mElderSubscribeViewBinder.setOnSubscribeClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, not only when the fragment is created.
        updateView();
    }

    @Override
    public void updateView() {
        fetchData();
    }

    /**
     * 从网络获取数据
     */
    private void fetchData() {
        // These guards make a call that comes before the fragment is attached or before initView a
        // silent no-op.
        if (mActivity == null) {
            return;
        }
        if (mSubscribeController == null) {
            return;
        }
        // A logged-in user gets their subscriptions and the edit button; a logged-out user has the
        // button hidden and only the general service data is requested.
        if (Tools.isLogin()) {
            mTvRight.setVisibility(View.VISIBLE);
            mSubscribeController.fetchSubscribeService();
        } else {
            mTvRight.setVisibility(View.GONE);
            mSubscribeController.fetchServiceData();
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initPtr() {
        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrServiceView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
                // The refresh indicator closes after a fixed 2000 ms, without waiting for the
                // fetch. Pull-to-refresh is then left on only if the header still reads "编辑", the
                // view mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrServiceView.refreshComplete();
                        mPtrServiceView.setMode("编辑".equals(mTvRight.getText())
                                ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.NONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * 初始化服务列表数据
     */
    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mElderSubscribeViewBinder = new ElderSubscribeViewBinder();
        // Only ServiceAppInfoBean items have a binder registered for the category list.
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, mElderSubscribeViewBinder);
        mRvCategory.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCategory.addItemDecoration(new CategoryDecoration());
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the right label in view mode enters edit mode; tapping it in edit mode leaves
        // and sends the current order to the controller.
        if (id == R.id.tv_right) {
            if ("编辑".equals(mTvRight.getText())) {
                updateView(true);
            } else {
                updateView(false);
                mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
            }
        } else if (id == R.id.tv_left) {
            // The in-memory list is replaced by the one read from the database and handed to both
            // the binder and the adapter before edit mode is entered again.
            mSubscribeInfoList = mSubscribeController.getDataFromDatabase();
            mElderSubscribeViewBinder.setSubscribeInfoList(mSubscribeInfoList);
            mSubscribeAdapter.setData(mSubscribeInfoList);
            updateView(true);
        } else if (id == R.id.tv_save) {
            // Save does the same as leaving edit mode through the right label.
            updateView(false);
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
        } else if (id == R.id.tv_search) {
            Routers.open(mActivity, "router://SearchActivity");
        } else if (id == R.id.iv_search_voice) {
            Routers.open(mActivity, "router://SearchVoiceActivity");
        } else if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            mActivity.finish();
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is taken to be the dragged view; it is made visible again when
        // ACTION_DRAG_ENDED arrives.
        View view = (View) event.getLocalState();
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // PositionUtil turns the touch coordinates into a grid index, and -1 is treated as
                // no slot.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                // An index past the last item is dropped unless the list is at the cap; for
                // example, with 5 items and the pointer over slot 7, 7 >= 5 and 5 != 11, so no
                // move happens.
                if (mNewPosition >= mSubscribeInfoList.size() && mSubscribeInfoList.size() != MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }
                if (mNewPosition != -1) {
                    // The adapter move and the list move must name the same two indices.
                    // mCurrentPosition then follows the item, so the next move starts from its new
                    // slot.
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    // For example, with [A,B,C,D], current 1 and new 3, remove(1) takes out B and
                    // leaves [A,C,D], then add(3,B) gives [A,C,D,B], the same change that
                    // notifyItemMoved(1,3) tells the adapter about.
                    mSubscribeInfoList.add(mNewPosition, mSubscribeInfoList.remove(mCurrentPosition));//对集合进行排序
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view receiving
        // the rest of the drag events.
        return true;
    }

    @Override
    public void onSubscribeClick(View view) {
        // The tapped view's tag is cast to SubscribeInfo; a tag of any other type throws
        // ClassCastException.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        // With 10 entries the add goes through and the list reaches 11; at 11 only the toast is
        // shown. Both adapters are refreshed so the grid and the category list redraw.
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            Tools.showToast("最多只能添加" + MAX_SUBSCRIBE_NUMBER + "个应用");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // Here the tag holds the item's index in the list; items whose isSocked() is true cannot
        // be removed.
        int position = (int) view.getTag();
        if (mSubscribeInfoList.get(position).isSocked()) {
            Tools.showToast("该应用很常用喔，不能取消订阅");
            return;
        }
        mSubscribeInfoList.remove(position);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDragPosition(int position) {
        // Records the index of the item whose drag is starting; the first move in onDrag starts
        // from this index.
        mCurrentPosition = position;
    }

    /**
     * 切换编辑模式
     */
    public void updateView(boolean isEdit) {
        // Edit mode shows the edit card and the subscribe controls, turns off pull-to-refresh and
        // hides the search header; view mode reverses each of these.
        mTvRight.setText(isEdit ? "保存" : "编辑");
        mEditService.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mElderSubscribeViewBinder.setShowSubscribe(isEdit);
        mPtrServiceView.setMode(isEdit ? PtrFrameLayout.Mode.NONE : PtrFrameLayout.Mode.REFRESH);
        mMultiTypeAdapter.notifyDataSetChanged();
        mSubscribeAdapter.notifyDataSetChanged();
        mSearchHeader.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取已订阅数据
     */
    public void setSubscribeData(List<SubscribeInfo> subscribeInfoList) {
        // The same list object is stored here and passed to both the adapter and the binder.
        mSubscribeInfoList = subscribeInfoList;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mElderSubscribeViewBinder.setSubscribeInfoList(mSubscribeInfoList);
    }

    /**
     * 获取应用列表数据
     */
    public void setServiceData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * This is the last selected tab index; it starts at 0, so a first selection of tab 0 does not
     * scroll.
     */
    private int position = 0;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) return;
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tv_name);
            View indicatorView = customView.findViewById(R.id.v_tab_indicator);
            // The selected tab is drawn in blue at 16sp with its indicator shown; onTabUnselected
            // reverses this with grey at 14sp.
            textView.setTextColor(getResources().getColor(R.color.blue_0681E1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            indicatorView.setVisibility(View.VISIBLE);
        }
        int targetPosition = tab.getPosition();
        // Selecting the tab that is already recorded leaves the list where it is.
        if (targetPosition == position) {
            return;
        }
        position = targetPosition;
        // position is updated before the idle check, so a tab chosen while the list is scrolling
        // is recorded but the list is not moved.
        if (mRvCategory.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
        LinearLayoutManager manager = (LinearLayoutManager) mRvCategory.getLayoutManager();
        // An offset of 0 puts the target item at the top of the list.
        manager.scrollToPositionWithOffset(targetPosition, 0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.tv_name);
            View indicatorView = customView.findViewById(R.id.v_tab_indicator);
            textView.setTextColor(getResources().getColor(R.color.grey_616161));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
