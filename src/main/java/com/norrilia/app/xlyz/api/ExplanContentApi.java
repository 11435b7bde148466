package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.AlbumInfoModel;
import com.norrilia.app.xlyz.model.AlbumsModel;
import com.norrilia.app.xlyz.model.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 故事文案
 */

public interface ExplanContentApi {
    //获取专辑中的讲解文案列表
    @GET("/explancontent/getCxplanContentList")
    Observable<AlbumsModel> getExplanContentList(@Query("album_code") String album_code, @Query("page") int page, @Query("limit") int limit);

    //根据专辑id获取专辑信息
    @GET("/explancontent/getAlbumInfoByAlbumCode")
    Observable<AlbumInfoModel> getAlbumInfoByAlbumCode(@Query("album_code") String album_code,@Query("user_id") String user_id);

    //获取内容讲解文案内容
    @GET("/explancontent/getExplanContentContent")
    Observable<BaseResponse> getExplanContentContent(@Query("content_code") String content_code);
}
