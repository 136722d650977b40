/*
 * Loads, shows, caches and saves the user's ordered list of subscribed services, plus the full
 * list of available services, and pushes each result to whichever subscription activity or
 * fragment owns the controller. fetchSubscribeService first shows the list cached in the local
 * database, then requests the server copy; on success or failure it goes on to fetchServiceData,
 * so the full list is requested once the subscribed one settles. Subscribed lists are written to
 * the cache as JSON under one fixed key. advanceSortSubscribeService sends a reordered list as
 * comma-joined strings and restores the cached list if the request fails.
 */
package com.midanor.dtsubscribe.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtsubscribe.activity.SubscribeServiceActivity;
import com.midanor.dtsubscribe.fragment.ElderSubscribeServiceFragment;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.dtview.bean.SubscribeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class SubscribeController extends BaseController {
    /**
     * Primary key of the single cache row that holds the subscribed list as JSON.
     */
    public static final String SUBSCRIBE_SERVICE_DATA = "subscribe_service_data";
    /**
     * One holder reused for the full service list and cleared on every fetch result, so hosts
     * receive the same instance each time.
     */
    private Items mItems = new Items();

    public SubscribeController(BaseActivity activity) {
        super(activity);
    }

    public SubscribeController(BaseFragment fragment) {
        super(fragment);
    }

    //    获取已经订阅的应用
    public void fetchSubscribeService() {
        // The cached list is shown at once so the screen is filled before the network answers; an
        // empty list is shown if nothing is cached.
        setSubscribeData(getDataFromDatabase());
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // Without a stored city code, a fixed default code is sent.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(accessToken, cityCode,
                new IRequestCallback<SubscribeExhibitionInfo>() {
                    @Override
                    public void onFetchSuccess(SubscribeExhibitionInfo data) {
                        setSubscribeData(data);
                        fetchServiceData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        // The full service list is still requested when the subscribed list fails,
                        // and the cached list stays on screen.
                        fetchServiceData();
                    }
                });
    }

    //    获取全部应用
    public void fetchServiceData() {
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteBusinessDataRepository.fetchServiceAppData(new ParamInfo<>(true,
                new IRequestCallback<ServiceAppInfo>() {
                    @Override
                    public void onFetchSuccess(ServiceAppInfo data) {
                        setServiceData(data);
                    }

                    // Failures are ignored, so hosts keep whatever service list they last
                    // received.
                    @Override
                    public void onFetchFail(ErrorMessage error) {

                    }
                }, ""), cityCode);
    }

    /**
     * The new order reaches the cache only after the server accepts it, so on failure the hosts
     * are reset to the last saved order.
     */
    public void advanceSortSubscribeService(final List<SubscribeInfo> subscribeInfo) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteSubscribeDataRepository.advanceSortSubscribeService(accessToken,
                getSortSubscribeInfo(subscribeInfo), new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo data) {
                        Tools.showToast("保存成功");
                        setImageViewData(subscribeInfo);
                        saveData2Database(subscribeInfo);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage error) {
                        setSubscribeData(getDataFromDatabase());
                    }
                });
    }

    /**
     * Joins image URLs and service ids in list order with commas and no trailing comma, so the ids
     * a, b, c give "a,b,c" and both strings line up position by position. An empty or null list
     * sends null for both fields.
     */
    private AdvanceSortSubscribe getSortSubscribeInfo(List<SubscribeInfo> subscribeInfo) {
        if (subscribeInfo == null || subscribeInfo.size() == 0) {
            return new AdvanceSortSubscribe(null, null);
        }
        StringBuilder imgUrl = new StringBuilder();
        StringBuilder serviceId = new StringBuilder();
        for (int i = 0; i < subscribeInfo.size(); i++) {
            imgUrl.append(subscribeInfo.get(i).getImgUrl());
            if (i != subscribeInfo.size() - 1) {
                imgUrl.append(",");
            }
            serviceId.append(subscribeInfo.get(i).getServiceId());
            if (i != subscribeInfo.size() - 1) {
                serviceId.append(",");
            }
        }
        return new AdvanceSortSubscribe(imgUrl.toString(), serviceId.toString());
    }

    private void setSubscribeData(SubscribeExhibitionInfo data) {
        List<SubscribeInfo> subscribeInfo = new ArrayList<>();
        // A response without data clears the display and overwrites the cache with an empty JSON
        // list.
        if (data.getData() == null) {
            setSubscribeData(subscribeInfo);
            saveData2Database(subscribeInfo);
            return;
        }
        // data2SubscribeInfo also writes the converted list to the cache before it is shown.
        subscribeInfo = data2SubscribeInfo(data.getData());
        setImageViewData(subscribeInfo);
        setSubscribeData(subscribeInfo);
    }

    /**
     * Forwards the list to the host according to its runtime type; a host of any other type
     * receives nothing.
     */
    private void setSubscribeData(List<SubscribeInfo> data) {
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).setSubscribeData(data);
        }
        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).setSubscribeData(data);
        }
        if (mBaseFragment instanceof ElderSubscribeServiceFragment) {
            ((ElderSubscribeServiceFragment) mBaseFragment).setSubscribeData(data);
        }
    }

    private void setImageViewData(List<SubscribeInfo> data) {
    }

    private void setServiceData(ServiceAppInfo data) {
        // The items are cleared before the null check, so an empty response empties them without
        // notifying any host.
        mItems.clear();
        if (data == null || data.getData() == null) {
            return;
        }
        mItems.addAll(data.getData());
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).setServiceData(mItems);
        }
        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).setServiceData(mItems);
        }
        if (mBaseFragment instanceof ElderSubscribeServiceFragment) {
            ((ElderSubscribeServiceFragment) mBaseFragment).setServiceData(mItems);
        }
    }

    /**
     * Maps each server entry to a view bean in the same order; the socked flag is true only when
     * the server value is exactly 1. The list is saved to the cache before it is returned.
     */
    private List<SubscribeInfo> data2SubscribeInfo(List<SubscribeExhibitionInfo.DataBean> data) {
        List<SubscribeInfo> subscribeInfo = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SubscribeInfo info = new SubscribeInfo();
            info.setName(data.get(i).getServiceName());
            info.setImgUrl(data.get(i).getServiceImg());
            info.setServiceId(data.get(i).getServiceId());
            info.setSocked(data.get(i).getSocked() == 1);
            subscribeInfo.add(info);
        }
        saveData2Database(subscribeInfo);
        return subscribeInfo;
    }

    private void saveData2Database(List<SubscribeInfo> subscribeInfo) {
        // insertOrReplace on the fixed key keeps one row, so each save replaces the previous list.
        CacheData cacheData = new CacheData(SUBSCRIBE_SERVICE_DATA, new Gson().toJson(subscribeInfo));
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(cacheData);
    }

    /**
     * Looks up the single row by key and parses its JSON into a list; when the row or its data is
     * missing, a new empty list is returned instead.
     */
    public List<SubscribeInfo> getDataFromDatabase() {
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder()
                .where(CacheDataDao.Properties.Id.eq(SUBSCRIBE_SERVICE_DATA))
                .build().unique();
        Type listType = new TypeToken<List<SubscribeInfo>>() {
        }.getType();
        if (cacheData != null && cacheData.getData() != null) {
            return new Gson().fromJson(cacheData.getData(), listType);
        }
        return new ArrayList<>();
    }
}
