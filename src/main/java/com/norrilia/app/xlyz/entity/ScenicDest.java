/*
 * Holds one ssdest record made of public fields that are null until set. It stores names, six
 * banner image fields, a description, codes, zip and map links, and child lists of SSDest,
 * TourRoute and SSDestScsp. The only method besides toString is getZipSize, which formats one
 * special value.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class ScenicDest implements Serializable{

    public String ssdestName;
    public String ssdestBanimg;
    public String ssdestBanimg2;
    public String ssdestBanimg3;
    public String ssdestBanimg4;
    public String ssdestBanimg5;
    public String ssdestBanimg6;
    public String ssdestDescribe;
    public String cityCode;
    public String natestCode;
    public String zipSize;
    public String zipPath;
    public String scenicmapUri;
    public String largemapUrl;
    public String ssdestCode;
    /**
     * The three lists are held by reference and printed inside toString through each element's own
     * toString.
     */
    public List<SSDest> ssDestAchildInfo;
    public List<TourRoute> tourRouteInfo;
    public List<SSDestScsp> ssdestScsp;

    @Override
    public String toString() {
        return "ScenicDest{" +
                "ssdestName='" + ssdestName + '\'' +
                ", ssdestDescribe='" + ssdestDescribe + '\'' +
                ", ssdestBanimg='" + ssdestBanimg + '\'' +
                ", ssdestCode='" + ssdestCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", natestCode='" + natestCode + '\'' +
                ", zipSize='" + zipSize + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", scenicmapUri='" + scenicmapUri + '\'' +
                ", largemapUrl='" + largemapUrl + '\'' +
                ", ssDestAchildInfo=" + ssDestAchildInfo +
                ", tourRouteInfo=" + tourRouteInfo +
                ", ssdestScsp=" + ssdestScsp +
                '}';
    }

    /**
     * Returns "0M" when zipSize is exactly "0", and otherwise returns the stored text unchanged.
     * For example, "0" gives "0M", "12M" stays "12M", and null stays null. The public field and
     * toString both show the raw value, so only callers of this getter see the added unit.
     */
    public String getZipSize() {
        if ("0".equals(zipSize)){
            return "0" + "M";
        }else {
            return zipSize;
        }
    }
}
