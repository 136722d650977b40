/*
 * Serves cached results from the local greenDAO database instead of fetching them over the
 * network. Each fetch method ignores its extra arguments and passes its ParamInfo and a bean class
 * to getDataObject. That method looks up a CacheData row by the id held in the ParamInfo, parses
 * the row's JSON text with Gson into that class, and hands the result to the ParamInfo's request
 * callback. The database session is read from the static DataRepository.sDaoSession, so it must be
 * set before any fetch is made.
 */
package com.midanor.dtdataengine.local;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.LifeInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.ServiceDataListParam;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.LocalData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.google.gson.Gson;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class LocalDataRepository implements LocalData {
    /**
     * Created on the first cache hit and reused by every later parse in this instance.
     */
    private Gson mGson;

    private CacheData getCacheData(String id) {
        QueryBuilder<CacheData> queryBuilder = DataRepository.sDaoSession.getCacheDataDao().queryBuilder();
        // The lookup key is the string id from ParamInfo, which has to match the id that was used
        // when the row was written.
        queryBuilder.where(CacheDataDao.Properties.Id.eq(id));
        Query<CacheData> query = queryBuilder.build();
        // unique() returns null when no row has this id, and the caller treats that as a cache
        // miss.
        return query.unique();
    }

    private void getDataObject(ParamInfo info, Class clazz) {
        CacheData cacheData = getCacheData(info.getId());
        // A missing row or a null data column returns without calling the callback, so only
        // onFetchSuccess is ever reached from here.
        if (cacheData != null && cacheData.getData() != null) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // clazz is a raw Class, so the parsed value is an Object and reaches the callback
            // without a type check against the ParamInfo's type argument.
            Object object = mGson.fromJson(cacheData.getData(), clazz);
            info.getRequestCallback().onFetchSuccess(object);
        }
    }

    @Override
    public void fetchBannerData(ParamInfo<BannerInfo> params, String uuid) {
        getDataObject(params, BannerInfo.class);
    }

    @Override
    public void fetchHotServiceData(ParamInfo<ExhibitionInfo> params, String uuid, String hotServiceRecommendConfigId) {
        getDataObject(params, ExhibitionInfo.class);
    }

    @Override
    public void fetchNewsBannerData(ParamInfo<NewsBannerInfo> params) {
        getDataObject(params, NewsBannerInfo.class);
    }

    @Override
    public void fetchAllServiceData(ParamInfo<ServiceInfo> params, String uuid, String version) {
        // uuid and version play no part in the local lookup, because the cache key comes only from
        // params.getId().
        getDataObject(params, ServiceInfo.class);
    }

    @Override
    public void getFeedback(ParamInfo<FeedbackInfo> params, String applicationId, String applicationSecret, int type, int relationId) {
        getDataObject(params, FeedbackInfo.class);
    }

    @Override
    public void fetchLifeData(ParamInfo<LifeInfo> params, String version) {
        getDataObject(params, LifeInfo.class);
    }

    @Override
    public void fetchUserInfo(ParamInfo<UserInfo> params) {
        getDataObject(params, UserInfo.class);
    }

    @Override
    public void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> params, ServiceDataListParam param) {
        getDataObject(params, NestedServiceInfo.class);
    }
}
