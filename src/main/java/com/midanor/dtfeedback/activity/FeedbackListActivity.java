/*
 * Lists feedback entries with pull-to-refresh, and with load-more paging through
 * FeedbackListController once the total exceeds ten. setFeedbackData takes the first page and
 * setMoreFeedbackData takes each later page. Both update mData, the adapter, and the paging fields
 * mPageId and mTotal. The title's right button opens AddFeedbackActivity, and a RESULT_OK from
 * that screen reloads the first page.
 */
package com.midanor.dtfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackListAdapter;
import com.midanor.dtfeedback.controller.FeedbackListController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import java.util.List;

@Router("FeedbackListActivity")
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST = 6;
    private PtrLClassicFrameLayout mPrt;
    private RecyclerView mRvFeedback;
    private LinearLayout mLlEmpty;
    private FeedbackListAdapter mFeedbackListAdapter;
    private FeedbackListController mFeedbackListController;
    /**
     * The page number to request on the next load-more; it is reset to 2 whenever the first page
     * is loaded again.
     */
    private int mPageId = 2;
    /**
     * The total taken from the first page; it is compared with mData.size() to decide whether
     * another page is appended.
     */
    private int mTotal;
    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_list;
    }

    @Override
    protected void findView() {
        mPrt = findViewById(R.id.ptr);
        mRvFeedback = findViewById(R.id.rv_feedback);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("意见反馈");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("新增");
        mTvRight.setTextColor(getResources().getColor(R.color.app_main_color));
        mFeedbackListAdapter = new FeedbackListAdapter(FeedbackListActivity.this);
        mFeedbackListController = new FeedbackListController(this);
        mRvFeedback.setLayoutManager(new LinearLayoutManager(this));
        mRvFeedback.setAdapter(mFeedbackListAdapter);
        // The first fetch passes true, while pull-to-refresh passes false.
        mFeedbackListController.fetchFeedback(true);
        initPrt();
    }

    private void initPrt() {
        // Only refresh is allowed until a first page reports more than ten entries.
        mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
        mPrt.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mFeedbackListController.fetchMoreFeedback(mPageId);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mFeedbackListController.fetchFeedback(false);
            }
        });
    }

    @Override
    protected void initListener() {
        mTvRight.setOnClickListener(this);
    }

    public void setFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.refreshComplete();
        // An empty list shows the empty view and hides the list, leaving mTotal and the mode
        // unchanged.
        if (data.getFeedbackDoList().size() > 0) {
            mTotal = data.getTotal();
            //需要加载更多
            if (mTotal > 10) {
                mPrt.setMode(PtrFrameLayout.Mode.BOTH);
                mPageId = 2;
            }
            mLlEmpty.setVisibility(View.GONE);
            mPrt.setVisibility(View.VISIBLE);
            // mData keeps the response's list object, and setMoreFeedbackData appends to it.
            mData = data.getFeedbackDoList();
            mFeedbackListAdapter.setData(mData);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mPrt.setVisibility(View.GONE);
        }
    }

    public void setMoreFeedbackData(FeedbackInfo.DataBean data) {
        mPrt.refreshComplete();
        // The size is checked before appending. With a total of 25 and 20 loaded, the next page is
        // added and mPageId becomes 4. Once 25 are held, the next pull only returns to refresh
        // mode and shows the no-more toast.
        if (mData.size() < mTotal) {
            mData.addAll(data.getFeedbackDoList());
            mFeedbackListAdapter.setData(mData);
            mPageId++;
        } else {
            mPrt.setMode(PtrFrameLayout.Mode.REFRESH);
            Tools.showToast("没有更多了");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's right button, registered in initListener, reaches this listener.
        if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent(FeedbackListActivity.this,
                    AddFeedbackActivity.class);
            startActivityForResult(intent, REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddFeedbackActivity sets RESULT_OK in showResult after a successful submit, and the list
        // then reloads from the first page.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            mFeedbackListController.fetchFeedback(true);
            mPageId = 2;
        }
    }
}
