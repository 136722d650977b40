/*
 * Shows news search results for a word taken from the launching intent, with pull-up loading of
 * further pages. It builds the city code the same way as the app result screen, asks for page 0 in
 * category 03, and each pull-up asks for the next page number. initRecycleView keeps only the
 * result group whose category code is 03 and replaces the list with it. loadMore appends that
 * group's hits and stops paging when fewer than 15 arrive.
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

public class NewsSearchResultActivity extends BaseActivity {
    private RecyclerView mRvNews;
    private SearchController mSearchController;
    private String mWord;
    private String mCityCode;
    /**
     * Page index of the last request; onLoadMoreBegin increments it before sending, so the first
     * load-more asks for page 1.
     */
    private int mPage = 0;
    private ContentAdapter mContentAdapter;
    private List<SearchInfo.DataBean.ResultsBean.HitsBean> mData;
    private PtrLClassicFrameLayout mPtr;
    public static final String NEWS = "03";

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_app_search_result;
    }

    @Override
    protected void findView() {
        mRvNews = (RecyclerView) findViewById(R.id.rv_search);
        mPtr = (PtrLClassicFrameLayout) findViewById(R.id.ptr);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initPtr();
        initDefaultTitle("新闻");
        if (getIntent() != null) {
            mWord = getIntent().getStringExtra("word");
        }
        mSearchController = new SearchController(this);
        mRvNews.setLayoutManager(new LinearLayoutManager(this));
        mContentAdapter = new ContentAdapter(this, 3, false);
        mRvNews.setAdapter(mContentAdapter);
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        // A code ending in 00 or 99 is kept as is; otherwise 999 is appended as text, so 123456
        // becomes 123456999.
        if (cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("00")
                || cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("99")) {
            mCityCode = cityCode;
        } else {
            mCityCode = cityCode + 999;
        }
        mSearchController.search(mWord, mCityCode, 15, mPage, NEWS);
    }

    @Override
    protected void initListener() {

    }

    private void initPtr() {
        mPtr.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mSearchController.search(mWord, mCityCode, 15, ++mPage, NEWS);
            }
        });
        // Loading stays off until a first page of at least 15 news hits arrives; onRefreshBegin is
        // empty, so pull-to-refresh does nothing.
        mPtr.setMode(PtrFrameLayout.Mode.NONE);
    }

    public void initRecycleView(SearchInfo.DataBean dataBean) {
        if (dataBean.getResults() != null && dataBean.getResults().size() > 0) {
            for (int i = 0; i < dataBean.getResults().size(); i++) {
                // Groups of other categories are skipped; if none has code 03, mData keeps its
                // previous value, which is null on the first call.
                if (dataBean.getResults().get(i).getCategoryCode().equals(NEWS)) {
                    if (dataBean.getResults().get(i).getHits().size() < 15) {
                        mPtr.setMode(PtrFrameLayout.Mode.NONE);
                    } else {
                        mPtr.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                    }
                    mData = dataBean.getResults().get(i).getHits();
                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }

    public void loadMore(SearchInfo.DataBean dataBean) {
        // Ends the loading indicator before the results are examined.
        mPtr.refreshComplete();
        if (dataBean.getResults() != null && dataBean.getResults().size() > 0) {
            for (int i = 0; i < dataBean.getResults().size(); i++) {
                if (dataBean.getResults().get(i).getCategoryCode().equals(NEWS)) {
                    // Unlike initRecycleView, a full page leaves the mode unchanged, so LOAD_MORE
                    // stays on and the next pull asks for the following page.
                    if (dataBean.getResults().get(i).getHits().size() < 15) {
                        mPtr.setMode(PtrFrameLayout.Mode.NONE);
                    }
                    mData.addAll(dataBean.getResults().get(i).getHits());
                }
            }
        }
        mContentAdapter.setData(mData);
        mContentAdapter.notifyDataSetChanged();
    }
}
