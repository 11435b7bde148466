/*
 * Scenic spot list row that can hold a story or a route. Tapping the row or one of the route's
 * album items opens the route description screen; with no route, both taps do nothing.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.norrilia.app.xlyz.gui.home.TourRouteDescUI;
import com.norrilia.app.xlyz.view.AlbumItemClickView;

import org.jetbrains.annotations.NotNull;

public class ScenicSpotModel implements AlbumItemClickView {
    public int type;
    public String title;
    /**
     * transient fields, state and context, are skipped by Gson; state starts at 0.
     */
    public transient int state = 0;
    public int titleResId = 0;
    public Story story;
    public Route route;
    private transient Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void click() {
        if (route != null) {
            TourRouteDescUI.Companion.navToTourrouteDescUI(context, route.name, route.code);
        }
    }


    @Override
    public void itemClick(int type, int pos, @NotNull String code) {
        if (route != null) {
            String itemId = route.itemModels.get(pos)._id;
            TourRouteDescUI.Companion.navToTourrouteDescUI(context, route.name, route.code, itemId);
        }
    }

}
