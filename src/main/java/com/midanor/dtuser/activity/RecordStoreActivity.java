/*
 * Shows the user's saved news items in a list, or an empty-state image when there are none. Each
 * resume asks NewsCollectController to fetch the collection, and the list arrives through
 * initData. Tapping a row opens its URL with the stored access token appended and reports a read.
 * The adapter's collection-click callback asks for confirmation before deleting an entry. initView
 * creates both the adapter and the controller, so initListener depends on it having run first.
 */
package com.midanor.dtuser.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.adapter.StoreRecordAdapter;
import com.midanor.dtuser.controller.NewsCollectController;

import java.util.List;

/**
 * @category 收藏主界面
 */
@Router("RecordStoreActivity")
public class RecordStoreActivity extends BaseActivity implements StoreRecordAdapter.OnCollectionClick {

    private String mTitle;

    private String mAppId;

    private ListView lvRecord;

    private ImageView ivEmpty;
    private StoreRecordAdapter mAdviceRecordAdapter;

    /**
     * Holds the list last passed to initData. Item clicks index into it by position, so it must
     * match what the adapter shows.
     */
    private List<NewsCollectionInfo.DataBeanXX.DataBeanX> mData;

    private NewsCollectController mNewsCollectController;

    @Override
    public int initLayout() {
        return R.layout.dtuser_activity_record_store;
    }

    @Override
    protected void findView() {
        lvRecord = (ListView) findViewById(R.id.lv_record);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("我的收藏");
        getIntentData();
        initListView();
        mNewsCollectController = new NewsCollectController(this);
    }

    @Override
    protected void initListener() {
        mAdviceRecordAdapter.setOnCollectionClick(this);
    }

    private void initListView() {
        mAdviceRecordAdapter = new StoreRecordAdapter(this);
        lvRecord.setAdapter(mAdviceRecordAdapter);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String token = SharedPreferencesUtil.getString("access_token", "");
                // An empty token adds nothing to the URL; otherwise Tools.tokenQuery builds a
                // suffix from the URL and token, and that suffix is joined directly onto the URL.
                token = token.isEmpty() ? "" : Tools.tokenQuery(mData.get(position).getData().getUrl(), token);

                OpenUrlUtil.openUrl(RecordStoreActivity.this, mData.get(position).getData().getUrl() + token, false);
                // Reports the read with the item's plain URL, without the token suffix.
                mNewsCollectController.addReadPoint("readNewsInformation", mData.get(position).getData().getUrl());
            }
        });
    }

    private void getIntentData() {
        if (getIntent() == null) return;
        mAppId = getIntent().getStringExtra("appId");
        mTitle = getIntent().getStringExtra("title");
    }

    /**
     * A null or empty list shows only the empty image and leaves mData and the adapter unchanged.
     * Otherwise the list is shown, stored, handed to the adapter and redrawn.
     */
    public void initData(List<NewsCollectionInfo.DataBeanXX.DataBeanX> data) {
        if (data == null || data.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            lvRecord.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.GONE);
            lvRecord.setVisibility(View.VISIBLE);
            this.mData = data;
            mAdviceRecordAdapter.setData(mData);
            mAdviceRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCollectionCLick(View view) {
        // The clicked view's tag must hold an Integer, which is passed to deleteCollection only
        // after the user confirms. The dialog is not cancelable, so the user must press one of the
        // two buttons.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定取消该条收藏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNewsCollectController.deleteCollection((Integer) view.getTag());
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is created in initView, and this check skips the fetch until it exists.
        if (mNewsCollectController != null) {
            mNewsCollectController.fetchCollection();
        }
    }
}
