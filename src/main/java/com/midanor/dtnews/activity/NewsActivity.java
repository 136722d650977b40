/*
 * Shows news categories as tabs over a ViewPager, with one NewsFragment per category. initView
 * reads the stored city code and asks NewsController to fetch the category data; updateData then
 * builds the fragments and the adapter from the NewsInfo it receives. updateData needs findView to
 * have set mTabLayout and mNewsViewPager, and initView to have set mFragmentManager. initData must
 * run before initViewPager, which hands over the list that initData fills.
 */
package com.midanor.dtnews.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtnews.R;
import com.midanor.dtnews.adapter.NewsActivityAdapter;
import com.midanor.dtnews.controller.NewsController;
import com.midanor.dtnews.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明： 资讯栏目
 */

@Router("NewsActivity")
public class NewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager mNewsViewPager;
    private NewsController mNewsController;
    private FragmentManager mFragmentManager;
    /**
     * Index-aligned with mCategoryListBeen: fragment i shows category i.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private NewsActivityAdapter mNewsActivityAdapter;
    private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeen;
    private String cityCode;

    @Override
    protected int initLayout() {
        return R.layout.dtnews_activity_news;
    }

    @Override
    protected void findView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mNewsViewPager = (ViewPager) findViewById(R.id.vp_news);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("资讯栏目");
        mNewsController = new NewsController(this);
        mFragmentManager = getSupportFragmentManager();
        // Falls back to a fixed code when no city code has been stored.
        cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        mNewsController.fetchNewsData(cityCode);
    }

    public void updateData(NewsInfo newsInfo) {
        initData(newsInfo);
        initViewPager();
    }

    private void initData(NewsInfo newsInfo) {
        mCategoryListBeen = newsInfo.getData().getCategoryList();
        // Six or more categories make the tabs scroll. For example, 6 categories give
        // MODE_SCROLLABLE, while 5 give MODE_FIXED, with the tabs sharing the width.
        if (mCategoryListBeen.size() >= 6) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < mCategoryListBeen.size(); i++) {
            NewsFragment newsFragment = new NewsFragment();
            // Each fragment gets the id of its category.
            newsFragment.setId(mCategoryListBeen.get(i).getId());
            mFragmentList.add(newsFragment);
        }
    }

    private void initViewPager() {
        mNewsActivityAdapter = new NewsActivityAdapter(mFragmentManager, mFragmentList,
                mCategoryListBeen);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // tabs doesn't recreate them.
        mNewsViewPager.setOffscreenPageLimit(3);
        mNewsViewPager.setAdapter(mNewsActivityAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to follow
        // setAdapter.
        mTabLayout.setupWithViewPager(mNewsViewPager);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void initListener() {
        mNewsViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Jumps without the scroll animation, so tapping a distant tab doesn't slide through every
        // page in between.
        mNewsViewPager.setCurrentItem(tab.getPosition(),false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
