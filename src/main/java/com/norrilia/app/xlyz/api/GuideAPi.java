package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResp;
import com.norrilia.app.xlyz.model.BaseResponse;
import com.norrilia.app.xlyz.model.MapResponse;
import com.norrilia.app.xlyz.model.TourTeam;
import com.norrilia.app.xlyz.model.TourTeamMembersModel;
import com.norrilia.app.xlyz.model.TourTeamModel;
import com.norrilia.app.xlyz.model.TourTeamsModel;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * guide
 */

public interface GuideAPi {
    //获取旅行团
    @GET("/guide/getTheRegiment")
    Observable<TourTeamModel> getTheRegiment(@Query("user_id") String user_id);
    //添加或更新旅行团
    @POST("/guide/insertTeam")
    Observable<BaseResp<TourTeam>> insertTeam(@Query("user_id") String user_id, @Query("set_time") String set_time, @Query("out_time") String out_time, @Query("destination_name") String destination_name, @Query("destination_code") String destination_code);
    //添加旅行团成员
    @POST("/guide/insertTeamUser")
    Observable<BaseResponse> insertTeamUser(@Query("guide_team_id") String guide_team_id, @Query("full_name") String full_name, @Query("phone") String phone);
    //编辑团成员
    @POST("/guide/updateTeamUser")
    Observable<BaseResponse> updateTeamUser(@Query("id") String id,@Query("full_name") String full_name, @Query("phone") String phone);
    //旅行团列表
    @GET("/guide/guideList")
    Observable<TourTeamsModel> guideList(@Query("user_id") String user_id);
    //删除旅行团
    @DELETE("/guide/delete")
    Observable<BaseResponse> delete(@Query("id") String id);
    //删除旅行团成员
    @DELETE("/guide/deleteTeamUser")
    Observable<BaseResponse> deleteTeamUser(@Query("id") String id);
    //分页获取旅行团成员数据
    @GET("/guide/pageTeamUserInfo")
    Observable<TourTeamMembersModel> pageTeamUserInfo(@Query("guide_team_id") String guide_team_id, @Query("page") int page, @Query("limit") int limit);
    //获取团成员地理位置
    @GET("/user/getTuamcyPosition")
    Observable<MapResponse> getTeamUserList(@Query("user_id") String user_id,@Query("latitude") String latitude,@Query("longitude") String longitude);
    //获取国外
    @GET("/country/getAbroad")
    Observable<BaseResponse> getAbroad();
    //获取国内城市
    @GET("/country/getDomesticCity")
    Observable<BaseResponse> getDomesticCity();
}
