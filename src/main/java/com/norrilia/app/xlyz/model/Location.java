/*
 * Gson-mapped city entry pairing a city name with its city_py value.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("city_py")
    public String py;
    @SerializedName("city_name")
    public String name;
}
