/*
 * Holds one entry of StoryDire's storyList: codes, names, paths, an audio source, a share link,
 * destination fields and an offline flag. All fields are public and mutable.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class Store implements Serializable{

    public String code;
    public String name;
    public String desc;
    public String storyRoot;
    public String destPath;
    public String natestCode;
    public String pDataJsonPath;
    public String audioSrc;
    public String pName;

    //内容类型存储 
    public String destinationTitle;
    public String destinationContent;
    public String listImg;
    public String stroyId;


    public String shareUrl;

    /**
     * False until a caller marks this item as offline.
     */
    public boolean isOffline = false;//是否已离线
    public String uuid;

}
