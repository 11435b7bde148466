/*
 * Groups story entries. It holds codes, titles and types, a storyList of Store items, and its own
 * offline flag.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class StoryDire implements Serializable {
    public String code;
    public String name;
    public String langTname;
    public String storydireCode;
    public String destCode;
    /**
     * Boxed Integer, so an unset type is null, and unboxing it into an int throws
     * NullPointerException.
     */
    public Integer destType;
    public String storydireTitle;
    public Integer storydireType;
    public String storydireTypen;
    public List<Store> storyList;

    public boolean isOffline = false;//是否已离线

}
