/*
 * Groups the hot city, country and spot lists, each typed to this package's SearchBean classes.
 */
package com.norrilia.app.xlyz.model.search;

import java.util.List;

public class Search {
    public List<City> hotCityList; // 热门城市列表
    public List<Country> hotCountryList; //热门国家列表
    public List<Ssdest> hotSsdestList; //热门景点列表
}
