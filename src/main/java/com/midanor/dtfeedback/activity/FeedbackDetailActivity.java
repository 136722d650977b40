/*
 * Shows one feedback entry, passed as JSON in the "FeedbackDetail" intent extra, with its creation
 * time, text, reply and attached images in a three-column grid. getIntentData must run first in
 * initView, because it parses mData, splits the image string into mImages and reads the status
 * that the later view steps use.
 */
package com.midanor.dtfeedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackDetailAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {

    private TextView mTvTime;
    private TextView mTvContent;
    private RecyclerView mRvImg;
    private List<String> mImages;
    private FeedbackInfo.DataBean.FeedbackDoListBean mData;
    private int mState;
    private TextView mTvReplyContent;
    private TextView mTvReplyTime;
    private LinearLayout mLlReply;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_detail;
    }

    @Override
    protected void findView() {
        mTvTime = findViewById(R.id.tv_time);
        mTvContent = findViewById(R.id.tv_content);
        mRvImg = findViewById(R.id.rv_img);
        mTvReplyContent = findViewById(R.id.tv_reply);
        mTvReplyTime = findViewById(R.id.tv_replyTime);
        mLlReply = findViewById(R.id.ll_reply);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        initDefaultTitle("详情");
        mTvTime.setText(DateUtil.dateToSecondString(mData.getCreateTime()));
        mTvContent.setText(mData.getContent());
        mTvReplyTime.setText(DateUtil.dateToSecondString(mData.getReplyTime()));
        // A null response is shown as empty text.
        mTvReplyContent.setText(mData.getResponse() == null ? "" : mData.getResponse());
        // A status of 0 hides the reply block, and any other status shows it.
        mLlReply.setVisibility(mState == 0 ? View.GONE : View.VISIBLE);
        // The grid is hidden when the image string held no non-empty parts.
        mRvImg.setVisibility(mImages.size() == 0 ? View.GONE : View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvImg.setLayoutManager(gridLayoutManager);
        FeedbackDetailAdapter adapter = new FeedbackDetailAdapter(mImages, this);
        mRvImg.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    private void getIntentData() {
        // With no intent, nothing is parsed, and mData and mImages stay null.
        if (getIntent() == null) {
            return;
        }
        mImages = new ArrayList<>();
        String stringExtra = getIntent().getStringExtra("FeedbackDetail");
        mData = new Gson().fromJson(stringExtra, FeedbackInfo.DataBean.FeedbackDoListBean.class);
        // Paths are joined by semicolons, and empty parts are dropped, so "a;;b" gives [a, b] and
        // an empty string gives an empty list.
        String[] split = mData.getImage().split(";");
        for (String s : split) {
            if (s.equals("")) {
                continue;
            }
            mImages.add(s);
        }
        mState = mData.getStatus();
    }
}
