/*
 * Album list item decoded by Gson. It builds formatted count and price strings for display, and
 * click() opens the album screen.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;

public class Story {
    @SerializedName("album_code")
    private String code;

    @SerializedName("album_list_img")
    public String img;

    @SerializedName("album_name")
    public String name;

    @SerializedName("quotient_name")
    public String mname;

    @SerializedName("album_describe")
    public String detail;

    @SerializedName("explan_content_number")
    public String num;

    @SerializedName("single_price")
    private String sp;

    @SerializedName("team_price")
    private String tp;


    /**
     * Wraps num between two fixed literals; for example, num "12" gives 共12讲, and a null num
     * prints as null.
     */
    public String getFormatNum() {
        return "共" + num + "讲";
    }

    /**
     * Shows team_price when MainUI reports IS_TOUR and single_price otherwise; for example, tp
     * "30" gives ￥30.
     */
    public String getFormatPrice() {
        if (MainUI.Companion.getIS_TOUR()) {
            return "￥" + tp;
        } else {
            return "￥" + sp;
        }
    }

    /**
     * Must be set before click(), which uses it to start AlbumUI with name and the private code.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void click() {
        context.startActivity(AlbumUI.Companion.newIntent(context, name, code));
    }
}
