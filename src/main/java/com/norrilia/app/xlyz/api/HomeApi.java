/*
 * Retrofit declarations for the home screen: destination navigation, city-area places, ads, and
 * city lookup by coordinates or by name. Each returns an RxJava Observable of the parsed model.
 */
package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.AdModel;
import com.norrilia.app.xlyz.model.LocationBeanModel;
import com.norrilia.app.xlyz.model.LocationCityModel;
import com.norrilia.app.xlyz.model.dn.DestinationNavigationModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 主页-网络请求
 */

public interface HomeApi {

    /**
     * 获得地点导航
     */
    @GET("/destination/destinationNavigation")
    Observable<DestinationNavigationModel> destinationNavigation(@Query("latitude") String latitude,
                                                                 @Query("longitude") String longitude);

    //获取区域内的地方
    @GET("/cityarea/getCityareaList")
    Observable<LocationBeanModel> getCityareaList();

    /**
     * Takes no parameters; returns the ad list as an AdModel.
     */
    @GET("/adv/advList")
    Observable<AdModel> advList();


    //获取当前所在位置的城市定位信息
    @GET("/destination/getCurrentPostCity")
    Observable<LocationCityModel> getCurrentPostCity(@Query("latitude") String latitude,
                                                     @Query("longitude") String longitude);
    /**
     * Resolves a city by its name instead of coordinates, giving the same LocationCityModel type
     * as getCurrentPostCity.
     */
    @GET("/city/getCityInfoByName")
    Observable<LocationCityModel> getCityInfoByName(@Query("city_name") String city_name);

}
