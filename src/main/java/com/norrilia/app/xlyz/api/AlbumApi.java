package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.StoryInfoModel;
import com.norrilia.app.xlyz.model.StoryModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专辑
 */

public interface AlbumApi {
    //获取地点专辑列表
    @GET("/album/getDestinationAlbumList")
    Observable<StoryModel> getDestinationAlbumList(@Query("dest_type") String dest_type, @Query("dest_code") String dest_code, @Query("page") int page, @Query("limit") int limit);

    //请求获取地点专辑信息
    @GET("/album/getDestinationAlbumInfo")
    Observable<StoryInfoModel> getDestinationAlbumInfo(@Query("dest_type") String dest_type, @Query("dest_code") String dest_code);
}
