package com.norrilia.app.xlyz.api;

import com.norrilia.app.xlyz.model.SearchItemModel;
import com.norrilia.app.xlyz.model.SearchModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 精准搜索
 */

public interface SearchApi {

    //获取搜索热门目的地
    @GET("/cityarea/getSearchHotDestination")
    Observable<SearchModel> getSearchHotDestination();

    //关键字类表搜索目的地
    @GET("/cityarea/getKeywordSearchDestination")
    Observable<SearchItemModel> getKeywordSearchDestination(@Query("keywords") String keywords);
}
