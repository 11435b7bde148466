/*
 * Holds one scspdest record with banners, texts, zip data, destination fields and four child
 * lists: PictureInfo, ScspDestAchildInfo, Exhibit and TourRoute. It does not implement
 * Serializable. With no toString, printing it shows only the class name and hash code.
 */
package com.norrilia.app.xlyz.entity;

import java.util.List;

public class ScspDest{
    public String scspdestName;
    public String scspdestBanimg;
    public String scspdestBanimg2;
    public String scspdestBanimg3;
    public String scspdestBanimg4;
    public String scspdestBanimg5;
    public String scspdestBanimg6;
    public String scspdestDescribe;
    public String scspdesimgScaling;
    public String scspdestAudio;
    public String scspdestCode;
    public String scspdestImgtag;
    public String scspdestBrief;
    public String zipPath;
    public String zipSize;
    public String destPath;
    public String ckStatus;
    public String stroyId;
    public String destinationTitle;
    public String listImg;
    public String destinationAudio;
    public String destinationContent;
    public List<PictureInfo> picturepuInfo;
    public List<ScspDestAchildInfo> scspDestAchildInfo;
    public List<Exhibit> exhibit;
    public List<TourRoute> tourRouteInfo;
}
