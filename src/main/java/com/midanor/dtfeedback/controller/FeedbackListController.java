/*
 * Loads the user's feedback in pages of PAGE_SIZE from the remote repository. fetchFeedback always
 * asks for page 1 and can show a loading dialog, which is dismissed on success or failure.
 * fetchMoreFeedback asks for a page the caller chooses and shows no dialog. Results go to
 * FeedbackListActivity through separate methods for the first page and for later pages, so nothing
 * appears unless that activity is the host. Each call reads the token and user id from preferences
 * again.
 */
package com.midanor.dtfeedback.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.FeedbackListActivity;

public class FeedbackListController extends BaseController {

    /**
     * Tag passed with the first-page request; load-more requests pass an empty string instead.
     */
    private static final String FEED_BACK = "Feedback";
    private static final int PAGE_SIZE = 10;

    public FeedbackListController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchFeedback(boolean showDialog) {
        if (showDialog) {
            showDialog();
        }
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        String userId = SharedPreferencesUtil.getString("user_id", "");
        ParamInfo<FeedbackInfo> paramInfo = new ParamInfo<>(true, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                // Dismissed on both outcomes so a dialog opened by showDialog never stays on
                // screen.
                dismissDialog();
                setFeedBackData(feedbackInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, FEED_BACK);
        // Always page 1, so this call starts the list again from the beginning.
        DataRepository.sRemoteBusinessDataRepository.getFeedback(paramInfo, accessToken, userId, 1, PAGE_SIZE);
    }

    private void setFeedBackData(FeedbackInfo feedbackInfo) {
        if (mBaseActivity instanceof FeedbackListActivity) {
            ((FeedbackListActivity) mBaseActivity).setFeedbackData(feedbackInfo.getData());
        }
    }

    /**
     * Page numbers continue from the first-page call, which uses 1.
     */
    public void fetchMoreFeedback(int page) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        String userId = SharedPreferencesUtil.getString("user_id", "");
        ParamInfo<FeedbackInfo> paramInfo = new ParamInfo<>(false, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                setMoreFeedBackData(feedbackInfo);
            }

            // Failures are dropped: the activity gets no callback, and no message is shown.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, "");
        DataRepository.sRemoteBusinessDataRepository.getFeedback(paramInfo, accessToken, userId, page, PAGE_SIZE);
    }

    /**
     * Sends later pages to a different activity method from the first page.
     */
    private void setMoreFeedBackData(FeedbackInfo feedbackInfo) {
        if (mBaseActivity instanceof FeedbackListActivity) {
            ((FeedbackListActivity) mBaseActivity).setMoreFeedbackData(feedbackInfo.getData());
        }
    }
}
