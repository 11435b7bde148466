/*
 * Holds one entry of ScenicDest's ssDestAchildInfo list as six public strings, each null until
 * set.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class SSDest implements Serializable {

    public String ssdestName;
    public String ssdestListimg;
    /**
     * Stored as a String, so compareTo orders values by character: "10" comes before "9".
     */
    public String ssdestReindex;
    public String ssdestCode;
    public String scspdestName;
    public String ssdestAlias;

    @Override
    public String toString() {
        return "SSDest{" +
                "ssdestName='" + ssdestName + '\'' +
                ", ssdestListimg='" + ssdestListimg + '\'' +
                ", ssdestReindex='" + ssdestReindex + '\'' +
                ", ssdestCode='" + ssdestCode + '\'' +
                ", scspdestName='" + scspdestName + '\'' +
                ", ssdestAlias='" + ssdestAlias + '\'' +
                '}';
    }
}
