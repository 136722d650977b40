/*
 * Shows one notice's title, publish time and text. newIntent packs these into "title", "time" and
 * "content" extras and starts the activity, and initView reads the same three keys into the text
 * views found in findView, so the keys in both places must stay in step.
 */
package com.midanor.lngagovernment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.NoticeInfo;
import com.midanor.lngagovernment.R;

@Router("NoticeDetailActivity")
public class NoticeDetailActivity extends BaseActivity {
    private TextView mTvNoticeTitle;
    private TextView mTvTime;
    private TextView mTvContent;

    /**
     * Reads noticeInfo directly, so callers must pass a non-null notice.
     */
    public static void newIntent(Context context, NoticeInfo noticeInfo) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("title", noticeInfo.getTitle());
        intent.putExtra("time", noticeInfo.getPublishTime());
        intent.putExtra("content", noticeInfo.getText());
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void findView() {
        mTvNoticeTitle = findViewById(R.id.tv_notice_title);
        mTvTime = findViewById(R.id.tv_notice_time);
        mTvContent = findViewById(R.id.tv_notice_content);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The header text is fixed and does not come from the extras.
        initDefaultTitle("公告");
        mTvNoticeTitle.setText(getIntent().getStringExtra("title"));
        mTvTime.setText(getIntent().getStringExtra("time"));
        mTvContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initListener() {

    }
}
