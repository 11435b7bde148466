package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.CouponsModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description:优惠券列表
 */
public interface CouponApi {
    //优惠券列表
    @GET("/coupon/getCouponList")
    Observable<CouponsModel> getCouponList(@Query("user_id") String user_id);
}
