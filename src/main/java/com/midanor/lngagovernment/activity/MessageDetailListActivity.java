/*
 * Shows a paged list of messages for one app id, with pull-to-refresh and load-more. initView
 * reads the "appId" and "title" extras, builds the multi-type adapter, registers a badge broadcast
 * receiver and asks MessageController for the first page. Results come back through
 * initMoreMessageDetailData, which replaces the list and decides whether another page may be
 * loaded. The page field is the shared cursor: refresh and incoming notifications reset it to 1,
 * load-more requests it, and a short page advances it.
 */
package com.midanor.lngagovernment.activity;

import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.dtview.component.FooterViewBinder;
import com.midanor.dtview.component.MessageImageTextViewBinder;
import com.midanor.dtview.component.MessageImageViewBinder;
import com.midanor.dtview.component.MessagePayViewBinder;
import com.midanor.dtview.component.MessageProgressViewBinder;
import com.midanor.dtview.component.MessageTextViewBinder;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.MessageController;
import com.midanor.lngagovernment.receiver.BadgeViewReceiver;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessageDetailListActivity extends BaseActivity implements View.OnClickListener,
        BadgeViewReceiver.OnBadgeViewStatusListener {

    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems = new Items();
    private RecyclerView mRvMessageDetailList;
    private MessageController mMessageController;
    private PtrLClassicFrameLayout mPrt;
    /**
     * Next page to request on load-more; starts at 1, is reset to 1 on refresh or badge broadcast,
     * and is only incremented in initMoreMessageDetailData.
     */
    private int page = 1;
    /**
     * Page size passed to the controller's requests; the first request in initView uses the same
     * value as a literal.
     */
    private int count = 10;
    /**
     * Size of the last delivered list, compared with the count passed in alongside it.
     */
    private int mTotal;
    private BadgeViewReceiver mBadgeViewReceiver;
    private String mAppId;
    private String mTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_message_detail_list;
    }

    @Override
    protected void findView() {
        mPrt = findViewById(R.id.ptr);
        mRvMessageDetailList = findViewById(R.id.rv_message_detail_list_view);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Builds and attaches the adapter before the controller exists or any request is sent;
        // getIntentData must run before the title and request code below, which read mTitle and
        // mAppId.
        initMessageListView();
        getIntentData();
        registerBroadcast();
        if (Tools.isEmpty(mTitle)) {
            initDefaultTitle("消息详情");
        } else {
            initDefaultTitle(mTitle);
        }
        mMessageController = new MessageController(this);
        // First page uses literal 1 and 10, matching the starting page and count fields.
        mMessageController.getMessageDetail(mAppId, 1, 10);
        // The pull handler is installed after the first request; until a result arrives only
        // pull-down refresh is allowed.
        initPrt();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    private void initMessageListView() {
        mMultiTypeAdapter = new MultiTypeAdapter();

        MessageTextViewBinder messageTextViewBinder = new MessageTextViewBinder();
        messageTextViewBinder.setShowHeader(false);

        MessageImageViewBinder messageImageViewBinder = new MessageImageViewBinder();
        messageImageViewBinder.setShowHeader(false);

        MessageImageTextViewBinder messageImageTextViewBinder = new MessageImageTextViewBinder();
        messageImageTextViewBinder.setShowHeader(false);

        MessagePayViewBinder messagePayViewBinder = new MessagePayViewBinder();
        messagePayViewBinder.setShowHeader(false);

        // The progress binder is the only one not told to hide its header.
        MessageProgressViewBinder messageProgressViewBinder = new MessageProgressViewBinder();

        // pick the binder by the message type, falling back to plain text
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class)
                .to(messageTextViewBinder, messageImageViewBinder, messageImageTextViewBinder,
                        messagePayViewBinder, messageProgressViewBinder)
                .withClassLinker(new ClassLinker<MessageInfo.DataBeanX.DataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<MessageInfo.DataBeanX.DataBean, ?>> index
                            (@NonNull MessageInfo.DataBeanX.DataBean dataBean) {
                        // Types are compared from the literal side, so a null type gives no
                        // exception and reaches the final else.
                        if ("text".equals(dataBean.getMessageType())) {
                            return MessageTextViewBinder.class;
                        } else if ("image".equals(dataBean.getMessageType())) {
                            return MessageImageViewBinder.class;
                        } else if ("image-text".equals(dataBean.getMessageType())) {
                            return MessageImageTextViewBinder.class;
                        } else if ("pay".equals(dataBean.getMessageType())) {
                            return MessagePayViewBinder.class;
                        } else if ("process".equals(dataBean.getMessageType())) {
                            return MessageProgressViewBinder.class;
                        } else {
                            return MessageTextViewBinder.class;
                        }
                    }
                });

        // Footer items appended by initMoreMessageDetailData need their own binder.
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        mRvMessageDetailList.setLayoutManager(new LinearLayoutManager(this));
        mRvMessageDetailList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, footer included, gets a 6 dp top gap; other sides keep what the
                // superclass set.
                outRect.top = Tools.dp2px(6.0F);
            }
        });
        mRvMessageDetailList.setAdapter(mMultiTypeAdapter);
    }

    private void initPrt() {
        // Load-more stays disabled until a result switches the mode to BOTH.
        mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
        mPrt.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Uses page as already advanced by the previous result, so after a short first
                // page this asks for page 2.
                mMessageController.getMoreMessageDetail(mAppId, page, count, false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting here means the next load-more continues from page 2 once the refreshed
                // result advances it.
                page = 1;
                mMessageController.getMessageDetail(mAppId, page, count);
            }
        });
    }

    private void getIntentData() {
        // With no intent, mAppId and mTitle stay null and the default title is used.
        if (getIntent() == null){
            return;
        }
        mAppId = getIntent().getStringExtra("appId");
        mTitle = getIntent().getStringExtra("title");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before registerBroadcast ran.
        if (mBadgeViewReceiver != null) {
            unregisterReceiver(mBadgeViewReceiver);
        }
    }

    private void registerBroadcast() {
        mBadgeViewReceiver = new BadgeViewReceiver();
        mBadgeViewReceiver.setOnBadgeViewStatusListener(this);
        IntentFilter filter = new IntentFilter();
        // The receiver reports back through onBadgeViewStatus, set as its listener above; the
        // receiver is unregistered in onDestroy.
        filter.addAction("NOTIFICATION_ARRIVED");
        registerReceiver(mBadgeViewReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so any click here closes the screen.
        finish();
    }

    /**
     * Receives the full list to show plus the page size; the list replaces mItems rather than
     * being appended. Example: with count 10 and 7 items, 7 < 10, so the mode becomes BOTH and
     * page goes from 1 to 2; with 10 or more items the mode is REFRESH and a footer with
     * end-of-list text is added, so the adapter holds one extra item.
     */
    public void initMoreMessageDetailData(Items items, int count) {
        this.mItems = items;
        // Ends whichever pull gesture led to this call.
        mPrt.refreshComplete();
        mTotal = mItems.size();
        if (mTotal < count) {
            mPrt.setMode(PtrFrameLayout.Mode.BOTH);
            page++;
        } else {
            mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
            FooterInfo footerInfo = new FooterInfo();
            footerInfo.setTvFooterContent("没有更多动态内容了哦~");
            mItems.add(footerInfo);
        }
        // The whole list is redrawn because the items were replaced wholesale.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBadgeViewStatus(int number) {
        // The badge number is ignored; any notification reloads page 1.
        page = 1;
        mMessageController.getMessageDetail(mAppId, page, count);
    }
}
