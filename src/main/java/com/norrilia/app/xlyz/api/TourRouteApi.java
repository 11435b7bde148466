/*
 * Single GET returning the description of a tour route, keyed by its tourroute_code, as
 * TourRoutesModel.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.TourRoutesModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TourRouteApi {
    /**
     * 获取旅游路线说明
     */
    @GET("/tourroute/getTourrouteDesc")
    Observable<TourRoutesModel> getTourrouteDesc(@Query("tourroute_code") String tourroute_code);
}
