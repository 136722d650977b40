/*
 * Declares loads of home-page data: hot services, user info, banners, life items, service lists,
 * feedback and news banners. Each method returns nothing and is typed by the bean type of its
 * ParamInfo argument, with region or city codes narrowing the query.
 */
package com.midanor.dtdataengine.inter;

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

public interface LocalData {

    void fetchHotServiceData(ParamInfo<ExhibitionInfo> paramInfo, String regionCode, String regionUid);

    void fetchUserInfo(ParamInfo<UserInfo> paramInfo);

    void fetchBannerData(ParamInfo<BannerInfo> paramInfo, String cityCode);

    void fetchLifeData(ParamInfo<LifeInfo> paramInfo, String cityCode);

    void fetchAllServiceData(ParamInfo<ServiceInfo> paramInfo, String cityCode,String regionUid);

    /**
     * Unlike the other fetches, the filters arrive as one ServiceDataListParam body object rather
     * than as separate strings.
     */
    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> paramInfo, ServiceDataListParam body);

    /**
     * Paging is given by pageIndex and pageSize; this interface sets no start value or limits for
     * them.
     */
    void getFeedback(ParamInfo<FeedbackInfo> paramInfo, String cityCode,
                     String token, int pageIndex, int pageSize);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> paramInfo);
}
