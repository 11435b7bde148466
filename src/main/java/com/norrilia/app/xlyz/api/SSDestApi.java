package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BigMapSsdestModel;
import com.norrilia.app.xlyz.model.SsDestInfoModel;
import com.norrilia.app.xlyz.model.SsDestStoryInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 水世界
 */

public interface SSDestApi {
    /**
     * 获取水世界地点信息
     */
    @GET("/ssdest/getSsdestInfo")
    Observable<SsDestInfoModel> getSsdestInfo(@Query("dest_code") String dest_code, @Query("latitude") String latitude,
                                              @Query("longitude") String longitude);

    /**
     * 获取地图地点列表
     */
    @GET("/ssdest/getBigMapSsdestList")
    Observable<BigMapSsdestModel> getBigMapSsdestList(@Query("city_code") String city_code, @Query("latitude") String latitude,
                                                      @Query("longitude") String longitude);

    /**
     * 水世界详情地点的专辑列表
     */
    @GET("/ssdest/getSsdestExplainAlbumList")
    Observable<SsDestStoryInfoModel> getSsdestExplainAlbumList(@Query("dest_code") String dest_code);
}
