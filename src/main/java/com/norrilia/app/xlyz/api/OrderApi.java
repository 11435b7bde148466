package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.BaseResponse;
import com.norrilia.app.xlyz.model.PayInfoModel;
import com.norrilia.app.xlyz.model.TyOrderModel;
import com.norrilia.app.xlyz.model.TyOrdersModel;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 订单
 */

public interface OrderApi {

    //创建订单
    @POST("/orders/createOrders")
    Observable<PayInfoModel> createOrders(@QueryMap Map<String, String> options);

    //支付
    @PUT("orders/payoutOrders")
    Observable<PayInfoModel> payoutOrders(@QueryMap Map<String, String> options);

    //我的订单
    @GET("orders/getMyOrderList")
    Observable<TyOrdersModel> getMyOrderList(@Query("user_id") String user_id, @Query("order_type") String order_type, @Query("page") int page, @Query("limit") int limit);

    //订单详情
    @GET("orders/getOrderDetails")
    Observable<TyOrderModel> getOrderDetails(@Query("order_number") String order_number);

    //生成订单激活码, 创建订单免费的专辑
    @POST("orders/createAtivationAlbum")
    Observable<BaseResponse> createAtivationAlbum(@Query("activation_code") String activationCode, @Query("user_id") String user_id);

    //订单取消，未支付的订单使用
    @PUT("orders/cancellationOrderByOrderNum")
    Observable<BaseResponse> cancellationOrderByOrderNum(@Query("order_number") String order_number, @Query("user_id") String user_id);


}
