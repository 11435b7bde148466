/*
 * Single GET that submits a phone number with an image captcha for server-side verification.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ImgCodeApi {
    @GET("/sms/verifyImgCode")
    Observable<BaseResponse> verifSMSCaptcha(@Query("user_phone") String user_phone, @Query("captcha") String captcha);
}
