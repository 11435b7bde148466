/*
 * Gson-mapped city that pairs city_code with city_name, which lands in the field anme.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

public class LocationCity {
    @SerializedName("city_code")
    public String code;
    @SerializedName("city_name")
    public String anme;
}
