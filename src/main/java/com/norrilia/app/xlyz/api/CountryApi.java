package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.CityModel;
import com.norrilia.app.xlyz.model.CountryInfoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 国家页面
 */

public interface CountryApi {

    //国家页面城市列表
    @GET("/country/getCountryPageCityList")
    Observable<CityModel> getCountryPageCityList(@Query("country_code") String country_code, @Query("page") int page,
                                                 @Query("limit") int limit);
    //国家地图故事专辑
    @GET("/country/getCountryPageInfoMapStory")
    Observable<CountryInfoModel> getCountryPageInfoMapStory(@Query("country_code") String country_code, @Query("latitude") String latitude, @Query("longitude") String longitude);
}
