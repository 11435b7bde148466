/*
 * Destination story header; dest_code lands in a private field that has no accessor in this class.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

public class StoryInfo {
    @SerializedName("dest_code")
    private String code;
    @SerializedName("dest_name")
    public String name;
    @SerializedName("dest_alias")
    public String alias;
    @SerializedName("album_list_img")
    public String img;
}
