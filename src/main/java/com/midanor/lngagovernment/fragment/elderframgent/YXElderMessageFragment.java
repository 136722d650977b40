package com.midanor.lngagovernment.fragment.elderframgent;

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
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.dtview.component.ElderMessageCommonViewBinder;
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

/**
 * Elder-mode reminder list. It shows a login prompt when logged out, an empty tip when there are
 * no messages, and reloads on a NOTIFICATION_ARRIVED broadcast.
 */
public class YXElderMessageFragment extends BaseFragment implements View.OnClickListener, ElderMessageCommonViewBinder.onMessageCommonClickListener, BadgeViewReceiver.OnBadgeViewStatusListener {
    private int mPage = 1;
    private PtrClassicFrameLayout mPtrMessageView;
    private RecyclerView mRvMessageView;
    private LinearLayout mLlEmpty;
    private TextView mTvLogin;
    private MultiTypeAdapter mMultiTypeAdapter;
    private ElderMessageCommonViewBinder mMessageCommonViewBinder;
    private Items mItems;
    private MessageController mMessageController;
    private BadgeViewReceiver mBadgeViewReceiver;
    private TextView mTvTip;
    private TextView mTvTitle;
    private FrameLayout mFlHeadLeft;
    private TextView mTvRightOfLeft;

    @Override
    public void findView(View rootView) {
        mFlHeadLeft = rootView.findViewById(R.id.fl_left);
        mTvRightOfLeft = rootView.findViewById(R.id.tv_rightOfLeft);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mPtrMessageView = rootView.findViewById(R.id.ptr_message_view);
        mRvMessageView = rootView.findViewById(R.id.rv_message_view);
        mLlEmpty = rootView.findViewById(R.id.ll_empty);
        mTvTip = rootView.findViewById(R.id.tv_tip);
        mTvLogin = rootView.findViewById(R.id.tv_login);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // In MainActivity the back controls are hidden. In any other host activity they are shown
        // and finish that activity from onClick.
        if (mActivity instanceof MainActivity){
            mFlHeadLeft.setVisibility(View.GONE);
            mTvRightOfLeft.setVisibility(View.GONE);
        }else {
            mFlHeadLeft.setVisibility(View.VISIBLE);
            mTvRightOfLeft.setVisibility(View.VISIBLE);
        }

        initTheme();
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        mTvTitle.setText("提醒");

        Drawable dividerDrawable = getResources().getDrawable(R.drawable.ic_mine_list_divider);
        mRvMessageView.addItemDecoration(new DividerListItemDecoration(mActivity, LinearLayoutManager.VERTICAL, dividerDrawable));

        initPtr();
        initMessageView();

        mItems = new Items();
        mMessageController = new MessageController(this);
        registerBroadcast();
    }

    private void initTheme() {
        String color = Tools.getButtonBgColor();
        // tv_login's background must be a GradientDrawable or the cast throws. Color.parseColor
        // throws IllegalArgumentException on a colour string it cannot parse.
        GradientDrawable gradientDrawable = (GradientDrawable) mTvLogin.getBackground();
        gradientDrawable.setColor(Color.parseColor(color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister only if initView created the receiver, since unregistering one that was never
        // registered throws.
        if (mBadgeViewReceiver != null) {
            getActivity().unregisterReceiver(mBadgeViewReceiver);
        }
    }

    @Override
    public void initListener() {
        mTvRightOfLeft.setOnClickListener(this);
        mFlHeadLeft.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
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
            // mPage is never changed in this class, so this always loads page 1, 10 per page.
            mMessageController.fetchMessage(mPage, 10);
            mMessageController.fetchUserInfo();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.fl_left:
            case R.id.tv_rightOfLeft:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    private void initPtr() {
        mPtrMessageView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrMessageView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always reloads page 1 with 10 items. The indicator closes after
                // a fixed 2000 ms whether or not the fetch has returned.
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
        mMessageCommonViewBinder = new ElderMessageCommonViewBinder();
        mMessageCommonViewBinder.setOnMessageCommonClickListener(this);
        mMessageCommonViewBinder.setNotificationImgRes(R.drawable.ic_message_unread);
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class, mMessageCommonViewBinder);
        mRvMessageView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvMessageView.setAdapter(mMultiTypeAdapter);
    }

    private void registerBroadcast() {
        mBadgeViewReceiver = new BadgeViewReceiver();
        mBadgeViewReceiver.setOnBadgeViewStatusListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_ARRIVED");
        getActivity().registerReceiver(mBadgeViewReceiver, intentFilter);
    }

    /**
     * Receives fetched messages. An empty list switches to the empty tip (not the login prompt)
     * and hides the pull-to-refresh layout, so refreshing is unavailable until updateView shows it
     * again. A non-empty list rebuilds the adapter and binder before setting items.
     */
    public void initMessageData(Items items) {
        mItems = items;
        if (items.size() == 0) {
            mPtrMessageView.setVisibility(View.GONE);
            mRvMessageView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            initMessageView();
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageCommonClick(View view) {
        // The tag must be the Integer adapter position set by the binder; a missing tag fails on
        // unboxing. The position indexes mItems, so mItems must stay the same list the adapter
        // shows, which initMessageData keeps in step.
        int position = (int) view.getTag();
        MessageInfo.DataBeanX.DataBean messageInfo = ((MessageInfo.DataBeanX.DataBean) mItems.get(position));
        // Marks the app's messages read before opening the detail list for that app.
        mMessageController.readMessage(messageInfo.getAppId());
        Intent intent = new Intent(mActivity, MessageDetailListActivity.class);
        intent.putExtra("appId", messageInfo.getAppId());
        intent.putExtra("title", messageInfo.getAppName());
        startActivity(intent);
    }


    @Override
    public void onBadgeViewStatus(int showOrNot) {
        updateView();
    }
}
