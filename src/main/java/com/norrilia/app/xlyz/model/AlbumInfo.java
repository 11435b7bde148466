/*
 * Serializable album details. The nested quotient is read from the contentQuotientInfo key, and
 * the price depends on a global tour flag.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.gui.MainUI;

import java.io.Serializable;

public class AlbumInfo implements Serializable {
    public String album_name;
    public String album_code;
    public String album_describe;
    public String album_list_img;
    public String album_ing;
    public String party_code;
    public String is_activated;
    public String quotient_code;
    @SerializedName("contentQuotientInfo")
    public Quotient quotient;
    private String single_price;
    private String team_price;

    /**
     * When the MainUI tour flag is set this returns team_price, otherwise single_price; either one
     * is null if its key was absent.
     */
    public String getPrice() {
        return MainUI.Companion.getIS_TOUR() ? team_price : single_price;
    }
}
