/*
 * Detailed destination that extends the SsDest summary with map coordinates, visitor information,
 * routes and ads; Gson also fills the inherited fields.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SsDestInfo extends SsDest {

    /**
     * Latitude and longitude are strings, so any numeric use needs parsing first.
     */
    @SerializedName("mapannotation_lat")
    public String latitude;
    @SerializedName("mapannotation_long")
    public String longitude;
    public String banne_img;
    public String scenic_spot;
    public String business_time;
    public String admission_ticket;
    public String traffic_info;
    public String tips;
    public List<Route> tourrouteBaseInfoList;
    public String proposal_playtime;
    public String explan_content_number;
    public String ssdest_map;
    public List<Ad> ssdest_adv;
}
