/*
 * Team photo holding an image reference; after setContext, info() opens ImageViewActivity with img
 * under the filename extra.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;
import android.content.Intent;

import com.norrilia.app.xlyz.gui.ImageViewActivity;

public class TourTeamPic {
    public String img;

    transient Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Leaves img null until it is assigned.
     */
    public TourTeamPic() {
    }

    public TourTeamPic(String img) {
        this.img = img;
    }

    public void info() {
        context.startActivity(new Intent(context, ImageViewActivity.class).putExtra("filename", img));
    }
}
