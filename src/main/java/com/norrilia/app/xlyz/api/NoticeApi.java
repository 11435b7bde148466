/*
 * Retrofit calls for notices between a guide and tour members: guides list, publish, inspect and
 * void notices, and members list received notices and confirm urgent ones. Creating and publishing
 * take content, an image and an is_use flag as query parameters; launchadNotice also sends an id.
 * Confirming and voiding are PUTs keyed only by notice id.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;
import com.norrilia.app.xlyz.model.TourNoticeModel;
import com.norrilia.app.xlyz.model.TourNoticesModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every method returns an RxJava Observable; list and detail calls parse into TourNoticesModel or
 * TourNoticeModel, the rest into BaseResponse.
 */
public interface NoticeApi {
    //导游-通知列表
    @GET("/notice/getGuideNoticeList")
    Observable<TourNoticesModel> getGuideNoticeList(@Query("user_id") String user_id);

    //游客-接收到的信息列表
    @GET("/notice/getNoticeReceiveList")
    Observable<TourNoticesModel> getNoticeReceiveList(@Query("user_id") String user_id);

    //新建紧急信息
    @POST("/notice/addNotice")
    Observable<BaseResponse> addNotice(@Query("user_id") String user_id, @Query("notice_content") String notice_content,
                                       @Query("notice_img") String notice_img, @Query("is_use") String is_use);

    //确认收到紧急信息
    @PUT("/notice/confirmNotice")
    Observable<BaseResponse> confirmNotice(@Query("id") String id);

    //导游-紧急信息详情
    @GET("/notice/getNoticeDetails")
    Observable<TourNoticeModel> getNoticeDetails(@Query("id") String id);

    //导游-发布普通通知信息
    @POST("/notice/launchadNotice")
    Observable<BaseResponse> launchadNotice(@Query("user_id") String user_id, @Query("notice_content") String notice_content,
                                            @Query("notice_img") String notice_img, @Query("is_use") String is_use,
                                            @Query("id") String id);

    //导游-作废通知
    @PUT("/notice/noticeToVoid")
    Observable<BaseResponse> noticeToVoid(@Query("id") String id);
}
