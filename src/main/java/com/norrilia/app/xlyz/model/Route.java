/*
 * Downloadable tour route decoded by Gson, holding a zip link and size plus its navigation items.
 * download() forwards the route to the RouteClickView the screen set, and does nothing until one
 * is set.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.view.RouteClickView;

import java.util.List;

public class Route {
    @SerializedName("zip_link")
    public String link;
    @SerializedName("tourroute_code")
    public String code;
    @SerializedName("tourroute_name")
    public String name;
    @SerializedName("zip_size")
    public String size;
    @SerializedName("tourroute_desc")
    public String desc;

    @SerializedName("destinationAvigationList")
    public List<AlbumItemModel> itemModels;

    /**
     * transient keeps the view out of Gson serialization and deserialization.
     */
    private transient RouteClickView routeClickView;

    public void setRouteClickView(RouteClickView routeClickView) {
        this.routeClickView = routeClickView;
    }

    public void download() {
        if (routeClickView != null) {
            routeClickView.download(this);
        }
    }
}
