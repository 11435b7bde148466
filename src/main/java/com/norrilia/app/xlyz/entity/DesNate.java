/*
 * Serializable country destination record, the country-level counterpart of DesCity. It holds
 * banners, map and zip info, annotations and a bottom list, and getZipSize formats a zero size.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class DesNate implements Serializable{

    /**
     * natdestBanimg :
     * largemapUrl :
     * smallmapUrl :
     * zipPath :
     * zipSize :
     * natestCode : US.00001
     * natdestName : 华盛顿
     */

    public String natdestBanimg,natdestBanimg2,natdestBanimg3,natdestBanimg4,natdestBanimg5,natdestBanimg6;
    public String largemapUrl;
    public String smallmapUrl;
    public String zipPath;
    public String zipSize;
    public String natestCode;
    public String natdestName;
    public int isStoryDire;

    public List<MapAnnontion> mapAnnontionByDqLl;//国家下的景点
    public List<Store> recNategsBDestCodeTypelts;//底部景点列表

    /**
     * Same rule as DesCity: the exact string "0" becomes "0M", and anything else, null included,
     * passes through.
     */
    public String getZipSize() {
       if("0".equals(zipSize))
           return "0M";

        return zipSize;
    }
}
