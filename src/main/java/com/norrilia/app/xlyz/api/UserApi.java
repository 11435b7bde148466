/*
 * Retrofit calls for user accounts: password or captcha login, registration, password change and
 * reset, guide application and registration, position updates and guide location lookup. Methods
 * marked @FormUrlEncoded send their @Field values, which are the password values, in the
 * form-encoded request body, while the @Query values go in the URL; Retrofit rejects @Field
 * without that annotation. Login calls parse into UserCenterModel, most others into BaseResponse.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;
import com.norrilia.app.xlyz.model.MapResponse;
import com.norrilia.app.xlyz.model.UserCenterModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户相关
 */

public interface UserApi {


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<UserCenterModel> login(@Query("user_phone") String user_phone, @Field("password") String password);


    /*
    验证码登录
     */
    @GET("/user/verCodelogin")
    Observable<UserCenterModel> verCodelogin(@Query("user_phone") String user_phone, @Query("captcha") String captcha);


   //更新用户的实时位置
    @PUT("/user/updateUserPosition")
    Observable<BaseResponse> updateUserPosition(@Query("user_id") String user_id,@Query("latitude") String latitude,@Query("longitude") String longitude);


    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("/user/register")
    Observable<BaseResponse> register(@Query("user_phone") String user_phone, @Field("password") String password,
                                      @Query("source") String source, @Query("latitude") String latitude, @Query("longitude") String longitude);




    /**
     * Needs both the current and the new password in the body; user_id identifies the account.
     */
    @FormUrlEncoded
    @PUT("/user/updatePassword")
    Observable<BaseResponse> updatePassword(@Query("user_id") String user_id, @Field("primary_password") String primary_password,
                                            @Field("new_password") String new_password);

    /**
     * Identifies the account by phone number and sends no old password; only new_password goes in
     * the body.
     */
    @FormUrlEncoded
    @PUT("/user/forgetPassword")
    Observable<BaseResponse> forgetPassword(@Query("user_phone") String user_phone,
                                            @Field("new_password") String new_password);


    @PUT("/user/becomeGuide")
    Observable<BaseResponse> becomeGuide(@Query("id") String id, @Query("full_name") String full_name,
                                         @Query("guide_card_number") String guide_card_number,
                                         @Query("document_photo") String document_photo);

    /**
     * Creates a new account already carrying guide details; only the password is form-encoded.
     */
    @FormUrlEncoded
    @POST("/user/guideRegister")
    Observable<BaseResponse> guideRegister(@Query("user_phone") String user_phone,
                                           @Field("password") String password,
                                           @Query("source") String source, @Query("full_name") String full_name,
                                           @Query("guide_card_number") String guide_card_number, @Query("document_photo") String document_photo,
                                           @Query("latitude") String latitude, @Query("longitude") String longitude);


    /**
     * Returns a UserCenterModel for the given id rather than a bare BaseResponse.
     */
    @GET("/user/becomeCore")
    Observable<UserCenterModel> becomeCore(@Query("id") String id);

    //获取导游实时定位
    @GET("/user/getDyPosition")
    Observable<MapResponse> getDyPosition(@Query("user_id") String user_id);
}
