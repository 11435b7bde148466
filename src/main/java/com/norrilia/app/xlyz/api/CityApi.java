package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.CityInfoModel;
import com.norrilia.app.xlyz.model.SsDestModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 城市页面
 */

public interface CityApi {

    /**
     * 请求获取城市页信息
     */
    @GET("/city/getCityPageInfoMapStory")
    Observable<CityInfoModel> getCityPageInfoMapStory(@Query("city_code") String city_code, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 获取城市页水世界地点列表
     */
    @GET("/city/getCityPageSsdestList")
    Observable<SsDestModel> getCityPageSsdestList(@Query("city_code") String city_code, @Query("page") int page,
                                                  @Query("limit") int limit);
}
