/*
 * Drives the city-service screen by fetching hot services and a selected page's exhibition from
 * remote repositories and handing the results to CityServiceActivity. The user's subscribed
 * services are kept as one JSON list cached in the local database under the id
 * "subscribe_service_data". fetchSubscribeService replaces that cache with the server's list.
 * subscribe and unSubscribe call the server first and, only on success, add or remove the entry
 * locally before asking the activity to refresh. getDataFromDatabase reads the cache back, so the
 * subscription cap in subscribe depends on the cache matching the server.
 */
package com.midanor.lngagovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtdataengine.bean.SubscribeAppInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.lngagovernment.activity.CityServiceActivity;
import com.midanor.lngagovernment.common.DataConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityServiceController extends BaseController {

    public CityServiceController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Requests hot services for cityCode, passing "4" and the false flag unchanged to the
     * repository and ParamInfo. The result reaches initSpecialList only when the host is a
     * CityServiceActivity, and a failure shows its error detail as a toast.
     */
    public void fetchHotServiceData(String cityCode) {
        ParamInfo<ExhibitionInfo> paramInfo = new ParamInfo<>(false, new IRequestCallback<ExhibitionInfo>() {
            @Override
            public void onFetchSuccess(ExhibitionInfo exhibitionInfo) {
                if (mBaseActivity instanceof CityServiceActivity) {
                    ((CityServiceActivity) mBaseActivity).initSpecialList(exhibitionInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        }, DataConstant.HOT_SERVICE_DATA);
        DataRepository.sRemoteBusinessDataRepository.fetchHotServiceData(paramInfo, cityCode, "4");
    }

    /**
     * Loads the detail page for exhibition exId with the stored access token, which is an empty
     * string when none is saved; on failure the activity shows its error view instead of a toast.
     */
    public void selectPageExhibition(int exId, String cityCode){
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.fetchSpecialDetails(exId, cityCode, token, new IRequestCallback<SelectPageExInfo>() {
            @Override
            public void onFetchSuccess(SelectPageExInfo selectPageExInfo) {
                if (mBaseActivity instanceof CityServiceActivity) {
                    ((CityServiceActivity) mBaseActivity).initPageExhibition(selectPageExInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof CityServiceActivity) {
                    ((CityServiceActivity) mBaseActivity).showErrorView();
                }
            }
        });
    }

    public void fetchSubscribeService(){
        // Only logged-in users have subscriptions to fetch; returning early leaves the cached list
        // as it was.
        if(!Tools.isLogin()){
            return;
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        // Falls back to city code "219900" when none is stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", "219900");
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(token, cityCode, new IRequestCallback<SubscribeExhibitionInfo>() {
            @Override
            public void onFetchSuccess(SubscribeExhibitionInfo subscribeExhibitionInfo) {
                setSubscribeData(subscribeExhibitionInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Replaces the cached subscription list with the server's. A null data list is stored as an
     * empty list, so the cache is cleared rather than left stale, and the activity is told to
     * refresh in both branches.
     */
    private void setSubscribeData(SubscribeExhibitionInfo subscribeExhibitionInfo) {
        ArrayList<SubscribeInfo> list = new ArrayList<>();
        if (subscribeExhibitionInfo.getData() == null) {
            saveData2Database(list);
            ((CityServiceActivity)mBaseActivity).notifyDataSetChange();
            return;
        }

        data2SubscribeInfo(subscribeExhibitionInfo.getData());
        ((CityServiceActivity)mBaseActivity).notifyDataSetChange();

    }

    /**
     * Maps each server entry to a SubscribeInfo in order, copying name, image and service id. A
     * socked value of 1 becomes true and any other value, such as 0 or 2, becomes false. The cache
     * is then overwritten with the whole list.
     */
    private void data2SubscribeInfo(List<SubscribeExhibitionInfo.DataBean> data) {
        List<SubscribeInfo> subscribeInfos = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            SubscribeInfo subscribeInfo = new SubscribeInfo();
            subscribeInfo.setName(data.get(index).getServiceName());
            subscribeInfo.setImgUrl(data.get(index).getServiceImg());
            subscribeInfo.setServiceId(data.get(index).getServiceId());
            subscribeInfo.setSocked(data.get(index).getSocked() == 1 ? true : false);

            subscribeInfos.add(subscribeInfo);
        }

        saveData2Database(subscribeInfos);
    }

    public void subscribe(SubscribeInfo subscribeInfo){
        // Counts the locally cached subscriptions, not the server's. When the count is at or above
        // GlobalConstant.MAX_SUBSCRIBE_COUNT, only the toast is shown and no request is sent.
        if(getDataFromDatabase().size() >= GlobalConstant.MAX_SUBSCRIBE_COUNT){
            Tools.showToast("最多只能订阅11个应用");
            return;
        }

        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.subscribe(subscribeInfo.getServiceId(), subscribeInfo.getImgUrl(), token, new IRequestCallback<SubscribeAppInfo>() {
            @Override
            public void onFetchSuccess(SubscribeAppInfo subscribeAppInfo) {
                // The local add runs only after the server confirms, so a failed request leaves
                // the cache unchanged; appending does not check for an existing entry with the
                // same service id.
                addServiceData(subscribeInfo);
                Tools.showToast("订阅成功");
                ((CityServiceActivity)mBaseActivity).notifyDataSetChange();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });

    }

    public void unSubscribe(int exId){
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.unSubscribe(exId, token, new IRequestCallback<SubscribeAppInfo>() {
            @Override
            public void onFetchSuccess(SubscribeAppInfo subscribeAppInfo) {
                // The local removal and the refresh happen only after the server confirms the
                // unsubscribe.
                deleteServiceData(exId);
                Tools.showToast("取消订阅成功");
                ((CityServiceActivity)mBaseActivity).notifyDataSetChange();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Reads the single cache row by id and lets Gson deserialize it through a TypeToken, which
     * keeps the SubscribeInfo element type. A missing row or null data yields a new empty list.
     * Each call builds a fresh list, so callers can change it before saving it back.
     */
    public List<SubscribeInfo> getDataFromDatabase(){
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder().where(CacheDataDao.Properties.Id.eq("subscribe_service_data")).build().unique();
        Type type = new TypeToken<List<SubscribeInfo>>(){}.getType();
        if(cacheData != null && cacheData.getData() != null){
            return new Gson().fromJson(cacheData.getData(), type);
        }
        return new ArrayList();
    }

    private void addServiceData(SubscribeInfo subscribeInfo){
        List<SubscribeInfo> subscribeInfos = getDataFromDatabase();
        subscribeInfos.add(subscribeInfo);
        saveData2Database(subscribeInfos);
    }

    private void deleteServiceData(int exId){
        List<SubscribeInfo> subscribeInfos = getDataFromDatabase();
        // Removes only the first entry whose service id equals exId and then stops, so the shifted
        // indexes after removal are never walked. If nothing matches, the list is saved unchanged.
        for(int index = 0; index < subscribeInfos.size(); index ++){
            if(exId == subscribeInfos.get(index).getServiceId()){
                subscribeInfos.remove(index);
                break;
            }
        }
        saveData2Database(subscribeInfos);
    }

    /**
     * Serializes the whole list, and insertOrReplace overwrites the row with the same id, so every
     * save fully replaces the cache rather than merging into it.
     */
    private void saveData2Database(List<SubscribeInfo> subscribeInfos){
        CacheData cacheData = new CacheData("subscribe_service_data", new Gson().toJson(subscribeInfos));
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(cacheData);
    }
}
