/*
 * Single GET that fetches the share information for an album code on behalf of a user.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.ShareBeanModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ShareApi {
    //获取分享出去的专辑信息
    @GET("/web/shareInfo")
    Observable<ShareBeanModel> getShareInfo(@Query("user_id") String user_id,@Query("album_code") String album_code);
}
