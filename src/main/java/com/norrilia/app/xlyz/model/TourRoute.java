/*
 * Route image entry decoded by Gson; click() posts the entry itself on RxBus under a fixed tag,
 * for whichever subscriber listens to that tag.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.util.RxBus;

import java.util.List;

public class TourRoute {
    public String id;
    @SerializedName("scspdest_name")
    public String name;
    @SerializedName("tourroute_img_desc")
    public String desc;
    @SerializedName("tourroute_img")
    public String img;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("img_angle")
    public int imgAngle;
    @SerializedName("tourrouteImgExampleAdv")
    public List<Ad> ads;

    public void click() {
        RxBus.get().post("TourRouteDescUI.TourRoute", this);
    }
}
