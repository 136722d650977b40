/*
 * Shows the notice list: a titled activity that puts a NoticeFragment into its content frame on
 * first creation.
 */
package com.midanor.lngagovernment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.fragment.NoticeFragment;

/**
 * The notice list: hosts NoticeFragment under the title bar.
 */
@Router("NoticeActivity")
public class NoticeActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title reads "公告" ("Notice").
        initDefaultTitle("公告");
        // A recreated activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            // The fragment is added, not replaced, into frame_content, and only on first creation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_content, NoticeFragment.sNoticeFragmentInstance()).commit();
        }
    }

    @Override
    protected void initListener() {
    }
}
