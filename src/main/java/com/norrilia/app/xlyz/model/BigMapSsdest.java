/*
 * A destination shown on the big map, binding JSON keys to short name, code, image, count and
 * description fields.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

public class BigMapSsdest {
    @SerializedName("ssdest_name")
    public String name;
    @SerializedName("ssdest_code")
    public String code;
    @SerializedName("ciyt_map_img")
    public String img;
    @SerializedName("explan_content_number")
    public String num;
    @SerializedName("scspdest_name")
    public String desc;
}
