/*
 * Retrofit endpoints for news: category and list reads, a zone news query posted as a request
 * body, and a like action. Each returns an unexecuted Call.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.beankt.ZoneNewsInfo;
import com.midanor.dtdataengine.bodykt.ZoneNews;
import com.midanor.dtdataengine.resp.BaseResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsService {
    /**
     * There is no leading slash, so Retrofit appends this path to the base URL's own path. The
     * like endpoint below starts with a slash and resolves from the host root instead.
     */
    @GET("app_api/home/getNewsCategory")
    Call<NewsInfo> fetchNewsCategoryData(@Query("cityCode") String cityCode);

    @GET("app_api/home/newsList")
    Call<NewsListInfo> fetchNewsListData(@Query("categoryId") String categoryId,
                                         @Query("pageSize") int pageSize,
                                         @Query("cityCode") String cityCode,
                                         @Query("token") String token);

    @POST("app_api/home/selectSpecialNewsList")
    Call<BaseResp<List<ZoneNewsInfo>>> fetchZoneNewsInfo(@Body ZoneNews zoneNews);

    @GET ("/app_api/news/like")
    Call<CommonInfo> likeNews(@Query("newsId") String newsId,@Query("token") String token);
}
