/*
 * Declares callback-style news operations. fetchNewsData reports through ParamInfo, while the
 * others take an IRequestCallback typed like the matching NewsService response.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.beankt.ZoneNewsInfo;
import com.midanor.dtdataengine.bodykt.ZoneNews;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.resp.BaseResp;

import java.util.List;

public interface NewsData {
    void fetchNewsData(ParamInfo<NewsInfo> paramInfo, String cityCode);

    void fetchNewsList(IRequestCallback<NewsListInfo> requestCallback,
                       String categoryId, int pageSize, String cityCode, String token);

    /**
     * The callback type repeats the BaseResp list wrapper that NewsService.fetchZoneNewsInfo
     * returns.
     */
    void fetchZoneNewsInfo(ZoneNews zoneNews, IRequestCallback<BaseResp<List<ZoneNewsInfo>>> iRequestCallback);


    void likeNews(String id, String token, IRequestCallback<CommonInfo> iRequestCallback);
}
