/*
 * Retrofit calls for SMS captchas: one POST asks the server to send a code, and one GET verifies a
 * code entered for the same phone and sms_type.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SmsApi {

    /**
     * 请求发送短信验证码
     */
    @POST("/sms/sendCaptcha")
    Observable<BaseResponse> sendCaptcha(@Query("user_phone") String user_phone, @Query("sms_type") String sms_type);


    @GET("/sms/verifSMSCaptcha")
    Observable<BaseResponse> verifSMSCaptcha(@Query("user_phone") String user_phone, @Query("sms_type") String sms_type,
                                             @Query("captcha") String captcha);

}
