/*
 * Retrofit calls shared across screens: SMS captcha sending, configuration lookup by name,
 * purchase notice, QR scanning, upload token, position info and weather. Each returns an RxJava
 * Observable of its model.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;
import com.norrilia.app.xlyz.model.MapResponse;
import com.norrilia.app.xlyz.model.StartLocModel;
import com.norrilia.app.xlyz.model.UpTokenModel;
import com.norrilia.app.xlyz.model.WeatherModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Same sendCaptcha signature and path as SmsApi.
 */
public interface PublicApi {
    //短信发送
    @POST("/sms/sendCaptcha")
    Observable<BaseResponse> sendCaptcha(@Query("user_phone") String user_phone, @Query("sms_type") String sms_type);

    //参数服务接口
    @GET("/sysconfiger/configer")
    Observable<MapResponse> configer(@Query("name") String name);

    //获取购买须知
    @GET("/web/getPurchaseNotice")
    Observable<BaseResponse> getPurchaseNotice();

    //二维码扫描
    @POST("/coupon/scanQRcode")
    Observable<BaseResponse> scanQRcode(@Query("user_id") String user_id, @Query("party_code") String party_code, @Query("type") String type);

    /**
     * Fetches an upload token into UpTokenModel; takes no arguments.
     */
    @GET("/web/upToken")
    Observable<UpTokenModel> upToken();

    /**
     * Looks up position information for a latitude and longitude passed as strings.
     */
    @GET("/positionpush/getPositionInfo")
    Observable<StartLocModel> getPositionInfo(@Query("latitude") String latitude, @Query("longitude") String longitude);

    //百度地图_天气
    @GET("/telematics/v3/weather?output=json&ak=YOUR_BAIDU_AK")
    Observable<WeatherModel> weather(@Query("location") String location);
}
