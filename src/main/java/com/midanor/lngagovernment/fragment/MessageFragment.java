/*
 * Shows the signed-in user's message list in a pull-to-refresh RecyclerView, or an empty panel
 * with either a login button or a tip. initView binds the header, theme, divider and adapter,
 * creates the MessageController, and registers a receiver for NOTIFICATION_ARRIVED broadcasts.
 * onResume and each broadcast call updateView, which asks the controller for the first page of
 * messages and the user info. Results arrive through the public initMessageData, which keeps the
 * list in mItems so that a row click can be mapped back to its DataBean. The receiver is
 * unregistered in onDestroy.
 */
package com.midanor.lngagovernment.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.dtview.component.MessageCommonViewBinder;
import com.midanor.dtview.view.DividerListItemDecoration;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.activity.MessageDetailListActivity;
import com.midanor.lngagovernment.controller.MessageController;
import com.midanor.lngagovernment.receiver.BadgeViewReceiver;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessageFragment extends BaseFragment implements View.OnClickListener, MessageCommonViewBinder.onMessageCommonClickListener, BadgeViewReceiver.OnBadgeViewStatusListener {

    private PtrClassicFrameLayout mPtrMessageView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private MessageCommonViewBinder mMessageCommonViewBinder;
    private LinearLayout mLlEmpty;
    private FrameLayout mFlHeadLeft;
    private TextView mTvRightOfLeft;
    private TextView mTvTitle;
    private RecyclerView mRvMessageView;
    /**
     * No shown code changes mPage, so updateView always requests page 1 with a page size of 10,
     * the same as a pull refresh.
     */
    private int mPage = 1;
    /**
     * Holds the last list passed to initMessageData. onMessageCommonClick indexes it by position,
     * so it must match what the adapter shows.
     */
    private Items mItems;
    private MessageController mMessageController;
    private BadgeViewReceiver mBadgeViewReceiver;
    private TextView mTvLogin;
    private TextView mTvTip;

    @Override
    public void findView(View view) {
        mFlHeadLeft = (FrameLayout) view.findViewById(R.id.fl_left);
        mTvRightOfLeft = (TextView) view.findViewById(R.id.tv_rightOfLeft);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        mPtrMessageView = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_message_view);
        mRvMessageView = (RecyclerView) view.findViewById(R.id.rv_message_view);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);

        mTvLogin = (TextView) view.findViewById(R.id.tv_login);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // Hosted inside MainActivity, the back controls are hidden. In any other host they are
        // shown, and onClick makes both of them finish the activity.
        if (mActivity instanceof MainActivity) {
            mFlHeadLeft.setVisibility(View.GONE);
            mTvRightOfLeft.setVisibility(View.GONE);
        } else {
            mFlHeadLeft.setVisibility(View.VISIBLE);
            mTvRightOfLeft.setVisibility(View.VISIBLE);
        }

        initTheme();

        mTvTitle.setText("提醒");

        /** 添加分隔线 */
        Drawable divider = getResources().getDrawable(R.drawable.ic_mine_list_divider);
        mRvMessageView.addItemDecoration(new DividerListItemDecoration(mActivity, LinearLayoutManager.VERTICAL, divider));

        initPtr();
        initMessageView();

        mItems = new Items();
        // The controller is created after the adapter is set up and before the receiver is
        // registered, so a broadcast never reaches a fragment without a controller.
        mMessageController = new MessageController(this);

        registerBroadcast();

    }

    private void initTheme() {
        String colorStr = Tools.getButtonBgColor();
        // Assumes the login button's background is a GradientDrawable, or the cast throws.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        GradientDrawable gradientDrawable = (GradientDrawable) mTvLogin.getBackground();
        gradientDrawable.setColor(Color.parseColor(colorStr));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only once initView has run registerBroadcast. The guard avoids
        // unregistering a receiver that was never registered.
        if (mBadgeViewReceiver != null) {
            getActivity().unregisterReceiver(mBadgeViewReceiver);
        }
    }

    @Override
    public void initListener() {
        mTvLogin.setOnClickListener(this);
        mFlHeadLeft.setOnClickListener(this);
        mTvRightOfLeft.setOnClickListener(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void updateView() {
        if (mActivity == null && mMessageController == null) {
            return;
        }
        // Logged out: the list is hidden and the empty panel shows the login button without the
        // tip. Logged in: the list is shown and a fresh fetch starts on every resume and every
        // badge broadcast.
        if (!Tools.isLogin()) {
            mPtrMessageView.setVisibility(View.GONE);
            mRvMessageView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.GONE);
            mPtrMessageView.setVisibility(View.VISIBLE);
            mRvMessageView.setVisibility(View.VISIBLE);
            mMessageController.fetchMessage(mPage, 10);
            mMessageController.fetchUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login: {
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            }
            case R.id.fl_left: {
                mActivity.finish();
                break;
            }
            // Both header controls close the host activity in the same way.
            case R.id.tv_rightOfLeft: {
                mActivity.finish();
                break;
            }
            default:
                break;
        }
    }

    private void initPtr() {
        mPtrMessageView.setMode(PtrFrameLayout.Mode.REFRESH);

        mPtrMessageView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Always reloads page 1. The spinner is closed after a fixed 2000 ms delay, not
                // when the fetch returns, and the mode is set back to REFRESH.
                mMessageController.fetchMessage(1, 10);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrMessageView.refreshComplete();
                        mPtrMessageView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                }, 2000);
            }
        });

    }

    private void initMessageView() {

        mMultiTypeAdapter = new MultiTypeAdapter();
        mMessageCommonViewBinder = new MessageCommonViewBinder();
        mMessageCommonViewBinder.setArrowImgRes(R.drawable.ic_common_setting_right);
        mMessageCommonViewBinder.setOnMessageCommonClickListener(this);
        mMessageCommonViewBinder.setNotificationImgRes(R.drawable.ic_message_unread);
        // Only DataBean is registered, so every object in the Items list must be a DataBean to get
        // a row binder.
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class, mMessageCommonViewBinder);

        mRvMessageView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMessageView.setAdapter(mMultiTypeAdapter);


    }

    private void registerBroadcast() {
        mBadgeViewReceiver = new BadgeViewReceiver();
        mBadgeViewReceiver.setOnBadgeViewStatusListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one used by whatever sends the notification broadcast.
        intentFilter.addAction("NOTIFICATION_ARRIVED");
        getActivity().registerReceiver(mBadgeViewReceiver, intentFilter);
    }

    public void initMessageData(Items items) {
        this.mItems = items;
        // An empty result shows the tip and hides the login button. The list views are made
        // visible again only by the logged-in branch of updateView.
        if (items.size() == 0) {
            // 设置空态图
            mPtrMessageView.setVisibility(View.GONE);
            mRvMessageView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            // Each non-empty result builds a new adapter and binder and sets a new layout manager
            // before setting the items.
            initMessageView();
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageCommonClick(View view) {
        // The clicked view's tag is cast to int, so it must hold an Integer giving the row's index
        // in mItems. A null tag would throw on unboxing.
        int position = (int) view.getTag();
        final MessageInfo.DataBeanX.DataBean dataBean = (MessageInfo.DataBeanX.DataBean) mItems.get(position);

        // The message is marked read through its appId before the detail screen opens with the
        // appId and app name as extras.
        mMessageController.readMessage(dataBean.getAppId());
        Intent intent = new Intent(mActivity, MessageDetailListActivity.class);
        intent.putExtra("appId", dataBean.getAppId());
        intent.putExtra("title", dataBean.getAppName());
        startActivity(intent);

    }

    @Override
    public void onBadgeViewStatus(int status) {
        // The status value is not inspected. Any badge broadcast simply re-runs updateView, which
        // refetches the first page.
        updateView();
    }
}
