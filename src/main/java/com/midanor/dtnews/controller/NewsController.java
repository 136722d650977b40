/*
 * Loads news through the remote news repository and pushes the results to the screen that owns the
 * controller. fetchNewsDataList replaces the cached bean list on success, copies it into a shared
 * Items list and hands that list to a NewsFragment. likeNews posts a like and, on success, reruns
 * the list fetch with the same arguments. fetchNewsData forwards a news detail to a NewsActivity.
 * Every request failure shows the error detail as a toast.
 */
package com.midanor.dtnews.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtnews.activity.NewsActivity;
import com.midanor.dtnews.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class NewsController extends BaseController {
    /**
     * The same Items instance is cleared, refilled and passed to the fragment on each list load,
     * so the fragment always holds one list object whose contents change.
     */
    private Items mItems = new Items();
    private List<NewsListInfo.DataBean> mNewsListDataBean = new ArrayList<>();

    public NewsController(BaseActivity activity) {
        super(activity);
    }

    public NewsController(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * 获取新闻详情
     */
    public void fetchNewsData(String cityCode) {
        DataRepository.sRemoteNewsDataRepository.fetchNewsData(new ParamInfo<NewsInfo>(false, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo newsInfo) {
                updateView(newsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, ""), cityCode);
    }

    /*
      获取新闻列表
     */
    public void fetchNewsDataList(String selectCategory, int pageSize, String unified_code) {
        // A null or empty category ends the call with no request and no view update.
        if (TextUtils.isEmpty(selectCategory)) {
            return;
        }
        DataRepository.sRemoteNewsDataRepository.fetchNewsList(new IRequestCallback<NewsListInfo>() {
            @Override
            public void onFetchSuccess(NewsListInfo newsListInfo) {
                // If the response or its data is null, the previous list is kept and setData
                // publishes it again unchanged.
                if (newsListInfo != null && newsListInfo.getData() != null) {
                    mNewsListDataBean = newsListInfo.getData();
                }
                setData();

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, selectCategory, pageSize, unified_code, SharedPreferencesUtil.getToken());
    }

    /*
            点赞
     */
    public void likeNews(final String newsId, final String selectCategory, final int pageSize, final String unified_code) {
        String token = SharedPreferencesUtil.getToken();
        // With no stored token, the like is dropped silently, with no toast and no reload.
        if (Tools.isEmpty(token)) {
            return;
        }
        DataRepository.sRemoteNewsDataRepository.likeNews(newsId, token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The whole list is fetched again rather than one item being patched, reusing the
                // category, page size and code captured as final parameters.
                fetchNewsDataList(selectCategory, pageSize, unified_code);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateView(NewsInfo newsInfo) {
        // If the owning activity is not a NewsActivity, the fetched detail is discarded.
        if (mBaseActivity instanceof NewsActivity) {
            ((NewsActivity) mBaseActivity).updateData(newsInfo);
        }
    }

    private void setData() {
        mItems.clear();
        // A null or empty list leaves mItems cleared, so the fragment receives an empty list.
        if (mNewsListDataBean == null || mNewsListDataBean.size() == 0) {
        } else {
            mItems.addAll(mNewsListDataBean);
        }

        if (mBaseFragment instanceof NewsFragment) {
            ((NewsFragment) mBaseFragment).setData(mItems);
        }
    }
}
