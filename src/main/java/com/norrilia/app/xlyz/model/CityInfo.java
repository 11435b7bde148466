/*
 * City detail payload: the city's story record plus its background and map images.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.dn.City;

public class CityInfo {
    public City cityStory;
    public String city_bg_map;
    public String city_map;
}
