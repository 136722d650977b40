/*
 * Shows a services screen with a pull-to-refresh category list and a grid of subscribed services
 * that the user can edit: add from the category list, remove entries, and reorder by drag.
 * SubscribeController is given this fragment and loads the data, which reaches the views through
 * setSubscribeData and setServiceData. One mutable list, mSubscribeInfoList, is shared by the grid
 * adapter, the category binder and the save call, so edits made here show in both views after a
 * notify. The text of the right header button ("编辑" or "保存") also serves as the edit-mode flag for
 * onClick and the refresh callback.
 */
package com.midanor.dtsubscribe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.midanor.dtview.component.AllAppH2PlusViewBinder;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The fragment is itself the listener for clicks, grid drags, adapter callbacks and tab changes,
 * so all of these read and change the same fields.
 */
public class SubscribeServiceFragment extends BaseFragment implements View.OnClickListener,View.OnDragListener,
        SubscribeAdapter.OnDragListener,SubscribeAdapter.OnCancelSubscribeListener,
        AllAppH2PlusViewHolder.OnSubscribeClickListener, TabLayout.OnTabSelectedListener {

    private static final String TAG = "SubscribeService";

    private PtrClassicFrameLayout mPtrServiceView;

    private TextView mTvSearch;
    private ImageView mIvSearchVoice;
    private FrameLayout mSearchHeader;
    //编辑
    private RelativeLayout mHeader;
    private CardView mEditService;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;

    private TextView mTvBack;
    private TextView mTvSave;

    //服务列表
    private RecyclerView mRvCategory;

    private RecyclerView mRvSubscribe;//已订阅服务

    private MultiTypeAdapter mMultiTypeAdapter;
    private AllAppH2PlusViewBinder mAllAppH2PlusViewBinder;
    private SubscribeAdapter mSubscribeAdapter;

    /**
     * The cap is checked before adding in onSubscribeClick and also changes which drop slots
     * onDrag accepts.
     */
    public final static int MAX_SUBSCRIBE_NUMBER = 11;//最大订阅数
    /**
     * Drag slot indexes, with -1 meaning none; mCurrentPosition is set by the adapter through
     * onDragPosition and follows the item as it moves.
     */
    private int mNewPosition = -1;
    private int mCurrentPosition = -1;

    /**
     * Index of the last selected tab, starting at 0, so a first selection of tab 0 does not
     * scroll.
     */
    private int position = 0;

    private SubscribeController mSubscribeController;

    /**
     * Null until setSubscribeData or the tv_left click assigns it; the same object is passed to
     * the adapter and binder, so in-place changes need only a notify.
     */
    private List<SubscribeInfo> mSubscribeInfoList;

    @Override
    public int initLayout() {
        return R.layout.dtsubscribe_fragment_subscribe_service;
    }

    @Override
    public void findView(View inflateView) {
        mTvSearch = inflateView.findViewById(R.id.tv_search);
        mIvSearchVoice = inflateView.findViewById(R.id.iv_search_voice);
        mSearchHeader=inflateView.findViewById(R.id.search_header);
        mHeader = inflateView.findViewById(R.id.header);
        mEditService = inflateView.findViewById(R.id.edit_service);
        mIvLeft = inflateView.findViewById(R.id.iv_left);
        mTvRight = inflateView.findViewById(R.id.tv_right);
        mTvTitle=inflateView.findViewById(R.id.tv_title);
        mTvBack = inflateView.findViewById(R.id.tv_rightOfLeft);
        mTvSave = inflateView.findViewById(R.id.tv_save);
        //服务列表
        mRvCategory = inflateView.findViewById(R.id.rv_service_view);

        //已订阅服务
        mRvSubscribe = inflateView.findViewById(R.id.rv_subscribe);

        mPtrServiceView = inflateView.findViewById(R.id.ptr_service_view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("服务");
        mTvRight.setText("编辑");
        mTvRight.setVisibility(View.VISIBLE);

        // A stored hot word replaces the search text only when it is non-empty.
        String hotWord = SharedPreferencesUtil.getString("hotWord", "");
        if (!TextUtils.isEmpty(hotWord)) {
            mTvSearch.setText(hotWord);
        }

        mSubscribeAdapter = new SubscribeAdapter(mActivity);
        mRvSubscribe.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        // Both adapters and the grid exist before the controller is created.
        mSubscribeController = new SubscribeController(SubscribeServiceFragment.this);

        // initRecyclerView creates mAllAppH2PlusViewBinder, which initListener and
        // updateView(boolean) dereference, so it must run before them.
        initPtr();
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

        mAllAppH2PlusViewBinder.setOnSubscribeClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, not only on first display.
        updateView();
    }

    @Override
    public void updateView() {
        fetchData();
    }

    /**
     * Returns without fetching if the activity or controller is not ready; a logged-in user gets
     * subscribed services and the edit button, otherwise only the service data loads and editing
     * is hidden.
     */
    private void fetchData() {
        if (mActivity == null) {
            return;
        }

        if (mSubscribeController == null) {
            return;
        }

        if (Tools.isLogin()) {
            mTvRight.setVisibility(View.VISIBLE);
            mSubscribeController.fetchSubscribeService();
        } else {
            mTvRight.setVisibility(View.GONE);
            mSubscribeController.fetchServiceData();
        }
    }

    private void initPtr() {
        //设置下拉刷新模块
        mPtrServiceView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrServiceView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();

                // The indicator closes after a fixed 2000 ms whether or not the fetch has
                // finished; refresh is then re-enabled only if the button still reads "编辑", so
                // entering edit mode during the delay leaves pulling off.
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

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllAppH2PlusViewBinder = new AllAppH2PlusViewBinder();
        // Category rows are shown without the "more" entry or their own decoration; the subscribe
        // buttons are toggled later by updateView(boolean).
        mAllAppH2PlusViewBinder.setShowMore(false);
        mAllAppH2PlusViewBinder.setShowDecoration(false);
        // Only ServiceAppInfoBean items have a binder registered, so setServiceData is expected to
        // pass items of that type.
        mMultiTypeAdapter.register(ServiceAppInfo.ServiceAppInfoBean.class, mAllAppH2PlusViewBinder);
        mRvCategory.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCategory.addItemDecoration(new CategoryDecoration());
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_right) {
            // "编辑" means view mode, so the click enters edit mode; otherwise it leaves edit mode
            // and sends the current order to the controller, the same as tv_save.
            if ("编辑".equals(mTvRight.getText())) {
                updateView(true);
            } else {
                updateView(false);
                mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
            }
        } else if (id == R.id.tv_left) {
            // Replaces the shared list with the copy from the controller's database, dropping
            // unsaved changes, and stays in edit mode.
            mSubscribeInfoList = mSubscribeController.getDataFromDatabase();
            mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
            mSubscribeAdapter.setData(mSubscribeInfoList);

            updateView(true);
        } else if (id == R.id.tv_save) {
            updateView(false);
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
        } else if (id == R.id.tv_search) {
            Routers.open(mActivity, "router://SearchActivity");
        } else if (id == R.id.iv_search_voice) {
            Routers.open(mActivity,"router://SearchVoiceActivity");
        } else if (id == R.id.iv_left || id == R.id.tv_rightOfLeft) {
            mActivity.finish();
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // The local state is the view handed to the drag; ENDED makes it visible again however the
        // drag ended.
        final View dragView = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED: {
                break;
            }
            case DragEvent.ACTION_DRAG_EXITED: {
                break;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                dragView.setVisibility(View.VISIBLE);
                break;
            }
            case DragEvent.ACTION_DRAG_LOCATION: {
                // Example: an item dragged from slot 2 over slot 5 in a list of 8 moves the row
                // 2→5, removes index 2 and inserts it at 5, and sets current to 5 so the next
                // LOCATION event moves from there. A slot at or past the list size counts as none
                // unless the list is at the cap.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                if (mNewPosition >= mSubscribeInfoList.size() && mSubscribeInfoList.size() != MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }

                if (mNewPosition != -1) {
                    (mRvSubscribe.getAdapter()).notifyItemMoved(mCurrentPosition, mNewPosition);
                    mSubscribeInfoList.add(mNewPosition, mSubscribeInfoList.remove(mCurrentPosition));
                    mCurrentPosition = mNewPosition;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSubscribeClick(View view) {
        // The tag holds the SubscribeInfo to add; it goes to the end of the list, and both views
        // refresh because the binder reads the same list.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            // At the cap nothing is added and only a toast is shown.
            Tools.showToast("最多只能添加" + MAX_SUBSCRIBE_NUMBER + "个应用");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // Here the tag holds the item's index in mSubscribeInfoList, not the item itself.
        int position = (int) view.getTag();
        SubscribeInfo subscribeInfo = mSubscribeInfoList.get(position);
        // Items whose isSocked() is true are kept and only a toast is shown.
        if (subscribeInfo.isSocked()) {
            Tools.showToast("该应用很常用喔，不能取消订阅");
        } else {
            mSubscribeInfoList.remove(position);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDragPosition(int position) {
        // Called by the adapter when a drag starts, giving the starting slot that onDrag moves
        // from.
        mCurrentPosition = position;
    }

    /**
     * Switches between view and edit mode: button text, edit panel, subscribe buttons in the
     * category rows, pull-to-refresh (off while editing) and the search header, then redraws both
     * lists.
     */
    public void updateView(boolean isEdit) {
        mTvRight.setText(isEdit ? "保存" : "编辑");
        mEditService.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mAllAppH2PlusViewBinder.setShowSubscribe(isEdit);
        mPtrServiceView.setMode(isEdit ? PtrFrameLayout.Mode.NONE : PtrFrameLayout.Mode.REFRESH);
        mMultiTypeAdapter.notifyDataSetChanged();
        mSubscribeAdapter.notifyDataSetChanged();
        mSearchHeader.setVisibility(isEdit?View.GONE:View.VISIBLE);
    }

    /**
     * Replaces the shared list reference and gives it to both the grid adapter and the category
     * binder, so later edits reach all three.
     */
    public void setSubscribeData(List<SubscribeInfo> list) {
        mSubscribeInfoList = list;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllAppH2PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
    }

    /**
     * Replaces the category items as a whole.
     */
    public void setServiceData(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the selected tab and scrolls the category list so the item at the tab's index
     * sits at the top. The stored index changes even when the list is still scrolling, in which
     * case no jump happens; for example, picking tab 3 during a fling sets position to 3 but
     * leaves the list where it is.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_name);
                View indicatorView = view.findViewById(R.id.v_tab_indicator);
                textView.setTextColor(getResources().getColor(R.color.blue_0681E1));
                textView.setTextSize(Dimension.SP, 16);
                indicatorView.setVisibility(View.VISIBLE);
            }

            int targetPosition = tab.getPosition();
            if (targetPosition == position) {
                return;
            }

            position = targetPosition;

            if (mRvCategory.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            ((LinearLayoutManager) mRvCategory.getLayoutManager()).scrollToPositionWithOffset(targetPosition, 0);
        }
    }

    /**
     * Undoes the highlight applied in onTabSelected: grey 14sp text and a hidden indicator.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(R.id.tv_name);
            View indicatorView = view.findViewById(R.id.v_tab_indicator);
            textView.setTextColor(getResources().getColor(R.color.grey_616161));
            textView.setTextSize(Dimension.SP, 14);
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
