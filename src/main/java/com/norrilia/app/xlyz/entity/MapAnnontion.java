/*
 * Serializable map annotation with a distance value, an embedded SSDest and a coordinate pair.
 * Latitude and longitude are kept as strings, so callers must parse them before doing any map
 * math.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class MapAnnontion implements Serializable {

    /**
     * juli : 1
     * ssdestDest : {"scspdestBanimg":"","ssdestMappath":"","destPath":"","ssdestListimg":"","ssdestReindex":"","frontCompPath":"","ssdestBrief":"","ssdestGpsInfo":"","ssdestIntro":"","ssdestAlias":"","rearCompPath":"","ssdestCode":"","ssdestName":""}
     * mapannotationCode :
     * mapannotationLat :
     * mapannotationLong :
     */

    public String juli;
    /**
     * Maps the nested JSON object of the same name shown above. It must be Serializable for the
     * enclosing object to serialize.
     */
    public SSDest ssdestDest;
    public String mapannotationCode;
    public String mapannotationLat;
    public String mapannotationLong;
}
