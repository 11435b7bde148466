/*
 * Gson-mapped city destination record with banner images, map and zip download info, map
 * annotations and a list of recommended entries. getZipSize turns a bare "0" into a display
 * string.
 */
package com.norrilia.app.xlyz.entity;

import java.util.List;

public class DesCity {

    /**
     * citydestBanimg :
     * largemapUrl :
     * smallmapUrl :
     * zipPath :
     * zipSize :
     * natestCode : US.00001
     * cityCode : US.00001
     * isStoryDire : 0
     * citydestName : 华盛顿
     */

    public String citydestBanimg,citydestBanimg2,citydestBanimg3,citydestBanimg4,citydestBanimg5,citydestBanimg6;
    public String largemapUrl;
    public String smallmapUrl;
    public String zipPath;
    public String zipSize;
    public String natestCode;
    public String cityCode;
    public int isStoryDire;
    public String citydestName;

    public List<MapAnnontion> mapAnnontionByDqLl;
    public List<Store> recCityDestCodeTypelts;

    /**
     * Returns "0M" only for the exact string "0". Any other value, including null, is returned
     * unchanged.
     */
    public String getZipSize() {
        if ("0".equals(zipSize))
            return "0M";
        return zipSize;
    }


}
