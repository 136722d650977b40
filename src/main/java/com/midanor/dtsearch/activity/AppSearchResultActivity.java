/*
 * Shows one category of search results for a word taken from the launching intent, with pull-up
 * loading of later pages. initView reads the category number and the word, derives the category
 * code and the title, builds the city code and fires the first search. initRecycleView then fills
 * the list, and loadMore appends later pages. The offset mStartNo and the pull mode are shared
 * state: each full page of 15 hits advances the offset and turns loading on, while a short page
 * turns it off.
 */
package com.midanor.dtsearch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.ContentAdapter;
import com.midanor.dtsearch.controller.SearchController;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrLClassicFrameLayout;

import java.util.List;

public class AppSearchResultActivity extends BaseActivity {
    private RecyclerView mRvApp;
    private SearchController mSearchController;
    private String mWord;
    private String mCityCode;
    private static final int PAGE_SIZE = 15;
    /**
     * Offset of the first hit in the next request; it grows by PAGE_SIZE after each full page.
     */
    private int mStartNo = 0;
    private int mType;
    private ContentAdapter mContentAdapter;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private PtrLClassicFrameLayout mPtr;
    /**
     * Category codes sent with the search; getTitleByType copies one into type based on mType (1
     * app, 2 guide, 3 news, 4 special).
     */
    public static final String APP = "01";
    public static final String NEWS = "03";
    public static final String GUIDE = "02";
    public static final String SPECIAL = "04";
    private String type;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView() {
        mRvApp = (RecyclerView) findViewById(R.id.rv_search);
        mPtr = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initPtr();
        if (getIntent() != null) {
            // Defaults to 1 when the extra is absent, which selects the app category.
            mType = getIntent().getIntExtra("type", 1);
            mWord = getIntent().getStringExtra("word");
        }
        // getTitleByType also sets type, so this call must come before the search below reads it.
        // An mType outside 1 to 4 leaves both the title and type null.
        initDefaultTitle(getTitleByType());
        mSearchController = new SearchController(this);
        mRvApp.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(this, mType, false);
        mRvApp.setAdapter(mContentAdapter);
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        // The code needs at least two characters. A code ending in 00 or 99 is used as is, such as
        // the default 219900; otherwise the integer 999 is appended as text, so 123456 becomes
        // 123456999.
        if (cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("00")
                || cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("99")) {
            mCityCode = cityCode;
        } else {
            mCityCode = cityCode + 999;
        }
        mSearchController.search(mWord, mCityCode, PAGE_SIZE, mStartNo, type);
    }

    @Override
    protected void initListener() {

    }

    private String getTitleByType() {
        switch (mType) {
            case 1:
                type = APP;
                return "服务";

            case 2:
                type = GUIDE;
                return "事项";

            case 3:
                type = NEWS;
                return "新闻";

            case 4:
                type = SPECIAL;
                return "专题";

        }
        return null;
    }

    private void initPtr() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mSearchController.search(mWord, mCityCode, PAGE_SIZE, mStartNo, type);
            }
        });
        // Pull gestures start disabled until a full first page switches on LOAD_MORE;
        // onRefreshBegin is empty, so pull-to-refresh does nothing.
        mPtr.setMode(PtrFrameLayout.Mode.NONE);
    }

    /**
     * Replaces the list with the first results. For each result group it updates the pull mode and
     * the offset, and mData ends up holding the last group's hits. For example, groups of 15 and 3
     * hits move mStartNo from 0 to 15, leave the mode at NONE and show the 3 hits.
     */
    public void initRecycleView(SearchInfo.DataBean dataBean) {
        if (dataBean.getResults() != null && dataBean.getResults().size() > 0) {
            for (int i = 0; i < dataBean.getResults().size(); i++) {
                if (dataBean.getResults().get(i).getHits().size() < PAGE_SIZE) {
                    mPtr.setMode(PtrFrameLayout.Mode.NONE);
                } else {
                    mStartNo += PAGE_SIZE;
                    mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                }
                mData = dataBean.getResults().get(i).getHits();
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }

    public void loadMore(SearchInfo.DataBean dataBean) {
        mPtr.refreshComplete();

        if (dataBean != null) {
            if (dataBean.getResults() != null) {
                if (dataBean.getResults().size() > 0) {
                    for (int i = 0; i < dataBean.getResults().size(); i++) {
                        if (dataBean.getResults().get(i).getHits().size() < PAGE_SIZE) {
                            mPtr.setMode(PtrFrameLayout.Mode.NONE);
                        } else {
                            mStartNo += PAGE_SIZE;
                            mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                        }
                        mData.addAll(dataBean.getResults().get(i).getHits());
                    }
                    mContentAdapter.setData(mData);
                    mContentAdapter.notifyDataSetChanged();
                } else {
                    // An empty result list means there are no more pages, so pull-up loading is
                    // switched off.
                    mPtr.setMode(PtrFrameLayout.Mode.NONE);
                }
            }
        }
    }
}
