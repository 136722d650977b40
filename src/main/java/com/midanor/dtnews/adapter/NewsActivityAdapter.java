/*
 * Pages the fragments built by NewsActivity, pairing fragment i with category i for its tab title.
 * The page count comes from the fragment list. The category list must therefore hold at least as
 * many entries for every getPageTitle index to exist.
 */
package com.midanor.dtnews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.bean.NewsInfo;

import java.util.List;

public class NewsActivityAdapter extends FragmentPagerAdapter{

    private List<BaseFragment> mFragmentList;
    private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeen;

    public NewsActivityAdapter(FragmentManager fm, List<BaseFragment> fragmentList,
                               List<NewsInfo.DataBean.CategoryListBean> categoryListBeen) {
        super(fm);
        this.mCategoryListBeen = categoryListBeen;
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null category list gives every tab an empty title instead of a name.
        return mCategoryListBeen == null ? "" : mCategoryListBeen.get(position).getName();
    }

    @Override
    public int getCount() {

        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
