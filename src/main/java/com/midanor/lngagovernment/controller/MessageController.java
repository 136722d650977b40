/*
 * Loads message pages for the message list fragments and for the per-app message detail activity,
 * and marks an app's messages as read. Each response lands in mMessageData, then setData or a
 * detail setter copies it into the shared mItems and passes that list to the host. List loads and
 * the first detail page replace mItems, while later detail pages add to it, so getMessageDetail
 * must run before getMoreMessageDetail.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.body.ReadMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.resp.BaseResp;
import com.midanor.lngagovernment.activity.MessageDetailListActivity;
import com.midanor.lngagovernment.fragment.MessageFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMessageFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 消息控制器
 */
public class MessageController extends BaseController {
    /**
     * One Items list shared by every load; hosts receive this same instance each time.
     */
    private Items mItems;
    /**
     * Holds only the messages from the latest response.
     */
    private List<MessageInfo.DataBeanX.DataBean> mMessageData = new ArrayList<>();
    /**
     * Only the fragment constructor sets this. fetchMessage and readMessage use it, while the
     * other loads call the repository on DataRepository directly.
     */
    private RemoteBusinessDataRepository mRepo;
    private String mAppId;

    /**
     * Activity hosts reach the detail loads, which go through DataRepository directly.
     */
    public MessageController(BaseActivity baseActivity) {
        super(baseActivity);
        mItems = new Items();
    }

    public MessageController(BaseFragment baseFragment) {
        super(baseFragment);
        mItems = new Items();
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    /**
     * 获取消息
     */
    public void fetchMessage(int pageNumber, int pageSize) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // Page number and size are sent as strings.
        AllMessage msg = new AllMessage(pageNumber + "", pageSize + "");
        mRepo.fetchAllMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                // The response is applied only for the two known fragment hosts. If it has no
                // data, the previous messages are shown again.
                if (mBaseFragment instanceof MessageFragment) {
                    if (messageInfo != null && messageInfo.getData() != null) {
                        mMessageData = messageInfo.getData().getData();
                    }
                    setData();
                }
                if (mBaseFragment instanceof YXElderMessageFragment) {
                    if (messageInfo != null && messageInfo.getData() != null) {
                        mMessageData = messageInfo.getData().getData();
                    }
                    setData();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, ""), token, msg);
    }

    /**
     * Replaces the list with the current messages. A null or empty page gives an empty list, which
     * is still passed to the host.
     */
    private void setData() {
        mItems.clear();
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseFragment instanceof MessageFragment) {
            ((MessageFragment) mBaseFragment).initMessageData(mItems);
        }
        if (mBaseFragment instanceof YXElderMessageFragment) {
            ((YXElderMessageFragment) mBaseFragment).initMessageData(mItems);
        }

    }

    /**
     * 上拉获取更多消息
     */
    public void getMoreMessage(int pageNumber, int pageSize, boolean showProgress) {
        // The progress dialog is optional here and is dismissed on both outcomes.
        if (showProgress) {
            showDialog();
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        AllMessage msg = new AllMessage(pageNumber + "", pageSize + "");
        // Same request as fetchMessage but accepted for any host. Its result replaces the shown
        // list instead of adding to it.
        DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                if (messageInfo != null && messageInfo.getData() != null) {
                    mMessageData = messageInfo.getData().getData();
                }
                setData();

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, ""), token, msg);
    }


    /**
     * 消息详情页数据
     */
    public void getMessageDetail(String appId, int pageNumber, int pageSize) {
        mAppId = appId;//为了上拉获取更多
        // The progress dialog is always shown here and closed on success or failure.
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        AppMessage msg = new AppMessage(appId, pageNumber + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                // When the response has no message list, the previous mMessageData is kept and
                // shown as the first page.
                if (messageInfo != null && messageInfo.getData() != null &&
                        messageInfo.getData().getData() != null) {
                    mMessageData = messageInfo.getData().getData();
                }
                // The total falls back to 0 when the response or its data is null.
                int total = messageInfo != null && messageInfo.getData() != null
                        ? messageInfo.getData().getTotal() : 0;
                setMessageDetailData(total);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, ""), token, msg);
    }

    /**
     * Clears before adding, so it sets the first page. The host gets the same method as for later
     * pages.
     */
    private void setMessageDetailData(int total) {
        mItems.clear();
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseActivity instanceof MessageDetailListActivity) {
            ((MessageDetailListActivity) mBaseActivity).initMoreMessageDetailData(mItems, total);
        }
    }

    /**
     * 消息详情页数据更多
     */
    public void getMoreMessageDetail(String appId, int pageNumber, int pageSize, boolean showProgress) {
        if (showProgress) {
            showDialog();
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        AppMessage msg = new AppMessage(appId, pageNumber + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(true, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                // Unlike the first-page load, a missing list sets mMessageData to null, so no
                // earlier page is appended a second time.
                if (messageInfo != null && messageInfo.getData() != null &&
                        messageInfo.getData().getData() != null) {
                    mMessageData = messageInfo.getData().getData();
                } else {
                    mMessageData = null;
                }
                int total = messageInfo != null && messageInfo.getData() != null
                        ? messageInfo.getData().getTotal() : 0;
                setMoreMessageDetailData(total);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, ""), token, msg);
    }

    /**
     * Appends without clearing: e.g. 10 shown items plus a page of 10 gives 20, passed along with
     * the server's total.
     */
    private void setMoreMessageDetailData(int total) {
        if (mMessageData != null && mMessageData.size() != 0) {
            mItems.addAll(mMessageData);
        }
        if (mBaseActivity instanceof MessageDetailListActivity) {
            ((MessageDetailListActivity) mBaseActivity).initMoreMessageDetailData(mItems, total);
        }
    }

    /**
     * 标记该应用的消息为已读
     */
    public void readMessage(String appId) {
        // Both outcomes are ignored, and no shown list is updated.
        ReadMessage readMessage = new ReadMessage();
        readMessage.setAppId(appId);
        mRepo.readMessage(SharedPreferencesUtil.getToken(), readMessage, new IRequestCallback<BaseResp>() {
            @Override
            public void onFetchSuccess(BaseResp baseResp) {

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }
}
