package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.Responses;
import com.norrilia.app.xlyz.model.search.City;
import com.norrilia.app.xlyz.model.search.Country;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 选择目的地
 */
public interface TargetLocApi {
    //获取城市列表
    @GET("/country/getDomesticCity")
    Observable<Responses<City>> getDomesticCity();
    //获取国外
    @GET("/country/getAbroad")
    Observable<Responses<Country>> getAbroad();
}
