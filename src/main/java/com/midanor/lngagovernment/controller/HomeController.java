/*
 * Loads the home screen's sections in parallel and passes them to a HomeFragment as one ordered
 * list once every section has answered. getHomeData starts the requests. Each of six section
 * callbacks, on success or failure, stores its result in a field, raises its own flag and calls
 * setHomeData. setHomeData proceeds only when all six flags are set, then clears them and rebuilds
 * mItems. Services and news each need two chained requests, and hot words and announcements go
 * straight to the fragment, outside that wait.
 */
package com.midanor.lngagovernment.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.HighFrequencyInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.resp.AnnouncementResp;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.lngagovernment.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 主页控制器
 */
public class HomeController extends BaseController {

    /**
     * Latest result of each section. A failed fetch leaves the value from an earlier round in
     * place, so a later page build can still show that older data.
     */
    private BannerInfo mBannerInfo;
    private NoticeResp mNoticeResp;
    private ExhibitionInfo mExhibitionInfo;
    private NewsListInfo mNewsListInfo;
    /**
     * A single list reused across rounds: setHomeData clears and refills it, then hands this same
     * instance to the fragment each time.
     */
    private Items mItems;
    private List<ServiceInfo.DataBean> mServiceDataBean;
    /**
     * The first two service groups of the last non-empty service list, placed above the news
     * block; mServiceDataBeanBottom takes the remaining groups, placed below it.
     */
    private List<ServiceInfo.DataBean> mServiceDataBeanUp = new ArrayList<>();
    private List<ServiceInfo.DataBean> mServiceDataBeanBottom = new ArrayList<>();
    private SubscribeExhibitionInfo mSubscribeExhibitionInfo;
    private RemoteBusinessDataRepository mRepo;

    /**
     * One completion flag per section that setHomeData waits for. Both the success and the failure
     * path set each flag to true, so one failed request does not stop the page from being built.
     */
    private boolean isBannerOk = false;
    private boolean isHotServiceOk = false;
    private boolean isNoticeOk = false;
    private boolean isSubscribeServiceOk = false;
    private boolean isAllServiceOk = false;
    private boolean isNewsOk = false;

    private static String sHomeCacheKey = "HomeFragment";

    /**
     * Both constructors do the same setup, and only the host handed to BaseController differs.
     * Callbacks check the host type before calling fragment methods.
     */
    public HomeController(BaseActivity baseActivity) {
        super(baseActivity);
        mItems = new Items();
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    public HomeController(BaseFragment baseFragment) {
        super(baseFragment);
        mItems = new Items();
        mRepo = DataRepository.sRemoteBusinessDataRepository;
    }

    /**
     * Fires every request without waiting, so responses may arrive in any order. setHomeData
     * builds the page only after all six flagged sections have reported. The flags are fields
     * shared across calls, not per-call state.
     */
    public void getHomeData(String regionCode) {
        //热词搜索
        searchHotWords(regionCode);
        // 获取热门服务数据
        fetchHotServiceData(regionCode);
        // 获取通知数据
        getNoticeListData(regionCode);
        // 获取订阅服务数据
        fetchSubscribeService(regionCode);
        // 获取顶部轮播图数据
        getBannerData(regionCode);
        // 获取办事大厅数据
        fetchAllServiceData(regionCode);
        // 获取新闻资讯
        fetchNewsData(regionCode);
    }

    /**
     * 判断长者模式是否可以使用
     */
    public void judgeOldMode() {
        DataRepository.sRemoteBusinessDataRepository.judgeOldModel(SharedPreferencesUtil.getToken(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseFragment instanceof HomeFragment) {

                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseFragment instanceof HomeFragment) {

                }
            }
        });
    }

    /**
     * 顶部轮播图
     */
    private void getBannerData(String regionCode) {
        // The stored token may be empty; the banner request is sent either way.
        String token = SharedPreferencesUtil.getString("access_token", "");
        mRepo.fetchBannerData(new ParamInfo<>(false, new IRequestCallback<BannerInfo>() {
            @Override
            public void onFetchSuccess(BannerInfo bannerInfo) {
                mBannerInfo = bannerInfo;
                isBannerOk = true;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isBannerOk = true;
                setHomeData();
            }
        }, "BannerData"), regionCode, token);
    }

    /**
     * 获取热门服务数据
     */
    private void fetchHotServiceData(String regionCode) {
        // Success sets the flag before storing the data, unlike the banner callback. The order is
        // harmless, because setHomeData runs only after both assignments.
        mRepo.fetchHotServiceData(new ParamInfo<>(true, new IRequestCallback<ExhibitionInfo>() {
            @Override
            public void onFetchSuccess(ExhibitionInfo exhibitionInfo) {
                isHotServiceOk = true;
                mExhibitionInfo = exhibitionInfo;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isHotServiceOk = true;
                setHomeData();
            }
        }, "HotServiceData"), regionCode, "1");
    }

    /**
     * 获取通知数据列表
     */
    public void getNoticeListData(String cityCode) {
        // Asks for page 1 with 10 entries; the notice section is shown only if the returned list
        // is non-empty.
        DataRepository.sRemoteBusinessDataRepository.fetchNoticeList(cityCode,1, 10, new ParamInfo<>(false, new IRequestCallback<NoticeResp>() {
            @Override
            public void onFetchSuccess(NoticeResp noticeResp) {
                isNoticeOk = true;
                mNoticeResp = noticeResp;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isNoticeOk = true;
                setHomeData();
            }
        }, cityCode));
    }

    /**
     * 获取用户订阅服务数据
     */
    private void fetchSubscribeService(String regionCode) {
        final String token = SharedPreferencesUtil.getString("access_token", "");
        // Uses the subscribe repository rather than mRepo. Any non-null response is added to the
        // page, even one with empty content, unlike the other sections.
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(token, regionCode, new IRequestCallback<SubscribeExhibitionInfo>() {
            @Override
            public void onFetchSuccess(SubscribeExhibitionInfo subscribeExhibitionInfo) {
                mSubscribeExhibitionInfo = subscribeExhibitionInfo;
                isSubscribeServiceOk = true;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isSubscribeServiceOk = true;
                setHomeData();
            }
        });
    }

    /**
     * 获取办事大厅数据
     */
    private void fetchAllServiceData(String regionCode) {
        // First step of the two-step service fetch. Success does not set isAllServiceOk; it
        // forwards the groups to fetchAllServiceDataWithHighFrequency, which sets it. Only a
        // failure here ends the section directly.
        mRepo.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                // Wraps the fetched groups together with the region code as the body of the second
                // request.
                HighFrequencyInfo highFrequencyInfo = new HighFrequencyInfo();
                highFrequencyInfo.setData(serviceInfo.getData());
                highFrequencyInfo.setOwnerCityCode(regionCode);
                fetchAllServiceDataWithHighFrequency(highFrequencyInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isAllServiceOk = true;
                setHomeData();
            }
        }, regionCode, "1", true);
    }

    /**
     * 提交高频访问的服务,返回服务列表数据
     */
    private void fetchAllServiceDataWithHighFrequency(HighFrequencyInfo hfi) {
        // The groups returned by this second request, not those from the first, become
        // mServiceDataBean. On failure the list from an earlier round is kept.
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceDataWithHighFrequency(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                mServiceDataBean = serviceInfo.getData();
                isAllServiceOk = true;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isAllServiceOk = true;
                setHomeData();
            }
        }, hfi);
    }

    /**
     * 获取新闻资讯列表
     */
    private void fetchNewsData(String regionCode) {
        // Success continues into getFirstNewsCategory, which either ends the news section or
        // chains fetchNewsDataList; the flag is set here only on failure.
        DataRepository.sRemoteNewsDataRepository.fetchNewsData(new ParamInfo<>(false, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo infos) {
                getFirstNewsCategory(infos,regionCode);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isNewsOk = true;
                setHomeData();
            }
        }, ""), regionCode);
    }

    /**
     * 获取新闻类别，并且获取类别中的第一个，最新列表，加入首页
     *
     * @param infos
     * @param regionCode
     */
    private void getFirstNewsCategory(NewsInfo infos, String regionCode) {
        // Missing or empty category data ends the news section without a list. Every path out of
        // this method must set isNewsOk or hand off to a request that does, since setHomeData
        // waits on that flag.
        if (infos == null || infos.getData() == null ||
                infos.getData().getCategoryList() == null ||
                infos.getData().getCategoryList().isEmpty()) { //读取不到数据，则忽略不展示
            isNewsOk = true;
            setHomeData();
            return;
        }
        // Only the first category is used. Its id reaches the fragment even when empty, because
        // the emptiness check comes after.
        String categoryId = infos.getData().getCategoryList().get(0).getId();
        if (mBaseFragment instanceof HomeFragment) {
            ((HomeFragment) mBaseFragment).setFirstNewsCategoryId(categoryId);

        }
        if (TextUtils.isEmpty(categoryId)) {
            isNewsOk = true;
            setHomeData();
            return;
        }
        // The home page shows three entries from that category.
        fetchNewsDataList(categoryId, 3, regionCode);
    }

    /**
     * 获取新闻资讯新闻列表
     *
     * @param categoryId
     * @param pageSize
     * @param regionCode
     */
    public void fetchNewsDataList(String categoryId, int pageSize, String regionCode) {
        // Returns without calling back when the id is empty, so a home-round caller must check the
        // id first, as getFirstNewsCategory does, or isNewsOk would stay false.
        if (TextUtils.isEmpty(categoryId)) return;
        DataRepository.sRemoteNewsDataRepository.fetchNewsList(new IRequestCallback<NewsListInfo>() {
            @Override
            public void onFetchSuccess(NewsListInfo newsListInfo) {
                mNewsListInfo = newsListInfo;
                isNewsOk = true;
                setHomeData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isNewsOk = true;
                setHomeData();
            }
        }, categoryId, pageSize, regionCode, SharedPreferencesUtil.getToken());
    }

    /**
     * 点赞
     */
    public void likeNews(String id, String regionCode) {
        // Nothing is sent without a stored token.
        String token = SharedPreferencesUtil.getToken();
        if (Tools.isEmpty(token)) return;
        DataRepository.sRemoteNewsDataRepository.likeNews(id, token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // A successful like reloads the whole home page rather than updating only the
                // liked news item.
                getHomeData(regionCode);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 搜索热词
     */
    private void searchHotWords(String regionCode) {
        // Region codes not ending in "00" or "99" get "999" appended, e.g. "210102" is sent as
        // "210102999" while "210100" is sent unchanged. regionCode needs at least two characters
        // for this suffix check.
        if (!regionCode.substring(regionCode.length() - 2, regionCode.length()).equals("00") && !regionCode.substring(regionCode.length() - 2, regionCode.length()).equals("99")) {
            regionCode = regionCode + "999";
        }
        // Not part of the six-flag wait. Failures are ignored, and the hot word is then neither
        // stored nor shown.
        DataRepository.sRemoteSearchDataRepository.searchHotWords(regionCode, new IRequestCallback<SearchHotWordsInfo>() {
            @Override
            public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
                setHotWord(searchHotWordsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 保存首页热词
     */
    private void setHotWord(SearchHotWordsInfo searchHotWordsInfo) {
        // Only the first hot word is used; it is both stored for later reads and shown on a
        // HomeFragment host.
        if (searchHotWordsInfo.getData() != null) {
            String hotWord = searchHotWordsInfo.getData().getHotWordFirst();
            //存到本地，方便搜索页调用
            SharedPreferencesUtil.putString("hotWord", hotWord).apply();
            if (mBaseFragment instanceof HomeFragment)
                ((HomeFragment) mBaseFragment).initHotWord(hotWord);
        }
    }

    /**
     * 公告列表
     */
    public void getAnnouncement() {
        String token = SharedPreferencesUtil.getToken();
        // A response with data opens the notice dialog on a HomeFragment host. Failures and empty
        // responses show nothing.
        DataRepository.sRemoteAnnouncementDataRepository.getAnnouncement(token, new IRequestCallback<AnnouncementResp>() {
            @Override
            public void onFetchSuccess(AnnouncementResp announcementResp) {
                if (announcementResp == null || announcementResp.getData() == null) {
                    return;
                }
                if (mBaseFragment instanceof HomeFragment) {
                    ((HomeFragment) mBaseFragment).showNoticeDialog(announcementResp.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * Page order: hot services, notices, subscriptions, banner, the first two service groups,
     * news, then the remaining service groups; each part is skipped when empty.
     */
    private void setHomeData() {
        // Returns without doing anything until the last of the six sections has reported; only
        // that final call rebuilds the page.
        if (isHotServiceOk && isNoticeOk && isSubscribeServiceOk && isBannerOk && isAllServiceOk && isNewsOk) {
            //首页六个模块全部请求完毕
            resetStatus();
            // The flags were reset just before, so the next round's responses are counted from
            // zero. Clearing mItems drops last round's entries before the list is refilled.
            mItems.clear();
            if (mExhibitionInfo != null && mExhibitionInfo.getData() != null
                    && !mExhibitionInfo.getData().isEmpty()) {
                mItems.add(mExhibitionInfo);
            }
            if (mNoticeResp != null && mNoticeResp.getData() != null
                    && !mNoticeResp.getData().isEmpty()) {
                mItems.add(mNoticeResp);
            }
            if (mSubscribeExhibitionInfo != null) {
                mItems.add(mSubscribeExhibitionInfo);
            }
            if (mBannerInfo != null && mBannerInfo.getData() != null) {
                mItems.add(mBannerInfo);
            }

            // Example: five groups A to E give Up = [A, B] and Bottom = [C, D, E], while one group
            // gives Up = [A] and an empty Bottom. When the list is null or empty, both split lists
            // keep their previous contents.
            if (mServiceDataBean != null && !mServiceDataBean.isEmpty()) {
                mServiceDataBeanUp.clear();
                mServiceDataBeanBottom.clear();
                mServiceDataBeanUp.add(mServiceDataBean.get(0));
                if (mServiceDataBean.size() > 1) {
                    mServiceDataBeanUp.add(mServiceDataBean.get(1));
                }
                for (int i = 2; i < mServiceDataBean.size(); i++) {
                    mServiceDataBeanBottom.add(mServiceDataBean.get(i));
                }
            }

            // Here and in the bottom loop, null groups and groups without exhibition services are
            // left out.
            for (ServiceInfo.DataBean dataBean : mServiceDataBeanUp) {
                if (dataBean != null && dataBean.getExhibitionService() != null
                        && !dataBean.getExhibitionService().isEmpty()) {
                    mItems.add(dataBean);
                }
            }

            if (mNewsListInfo != null && mNewsListInfo.getData() != null
                    && !mNewsListInfo.getData().isEmpty()) {
                mItems.add(mNewsListInfo);
            }

            for (ServiceInfo.DataBean dataBean : mServiceDataBeanBottom) {
                if (dataBean != null && dataBean.getExhibitionService() != null
                        && !dataBean.getExhibitionService().isEmpty()) {
                    mItems.add(dataBean);
                }
            }

            // A host that is not a HomeFragment gets no update, though the flags and mItems have
            // already been reset.
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).initHomeData(mItems);
            }
        }
    }

    /**
     * 重置加载状态
     */
    private void resetStatus() {
        // Runs at the start of a rebuild, so the next getHomeData round waits for all six sections
        // again.
        isBannerOk = false;
        isHotServiceOk = false;
        isNoticeOk = false;
        isSubscribeServiceOk = false;
        isAllServiceOk = false;
        isNewsOk = false;
    }
}
