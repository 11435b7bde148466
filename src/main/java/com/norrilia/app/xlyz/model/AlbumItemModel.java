/*
 * One destination entry inside an album, mapping JSON keys to shorter field names. The adapter
 * sets a click view and the outer and inner positions, and click reports those positions together
 * with the code.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.view.AlbumItemClickView;

public class AlbumItemModel {
    @SerializedName("id")
    public String _id;
    public String desc;
    @SerializedName("scspdest_code")
    public String code;
    @SerializedName("content_code")
    public String id;
    @SerializedName("scspdest_name")
    public String name;
    @SerializedName("cover_photo")
    public String photo;
    @SerializedName("scspdest_img")
    public String img;
    /**
     * Transient fields are skipped by Gson, so they exist only as set in memory.
     */
    private transient AlbumItemClickView itemClickView;
    private transient int position=-1;
    private transient int pposition=-1;
    public void setItemClickView(AlbumItemClickView itemClickView) {
        // A null argument keeps the previous click view instead of clearing it.
        if (itemClickView != null) {
            this.itemClickView = itemClickView;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPposition(int pposition) {
        this.pposition = pposition;
    }

    public void click() {
       // Both positions default to -1, so an item clicked before setPosition or setPposition
       // reports -1.
       if (itemClickView!=null){
           itemClickView.itemClick(pposition,position,code);
       }
    }

}
