/*
 * Holds one tour route: name, type, image, code, texts, zip data, audio, destination fields and a
 * list of PictureInfo entries. ScenicDest and ScspDest each keep a list of these. All fields are
 * public, so there are no accessors and nothing checks the values.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class TourRoute implements Serializable {

    public String tourrouteName;
    public String tourrouteType;
    public String tourrouteImg;
    public String tourrouteCode;
    public String tourrouteDesc;
    public String destPath;
    /**
     * Unlike ScenicDest, this class has no getZipSize, so a zipSize of "0" is read as plain "0"
     * with no unit added.
     */
    public String zipSize;
    public String zipPath;
    public String tourrouteimgDesc;
    /**
     * Boxed Integer; null when absent, and unboxing it into an int throws NullPointerException.
     */
    public Integer tourrouteimgDir;
    public String destAudio;
    public String destCode;
    public String desdescribe;
    public String tourrouteimgShort;
    public String tourrouteimgType;
    public String ckStatus;
    public String stroyId;
    public String destinationTitle;
    public String listImg;
    public String destinationAudio;
    public String destinationContent;
    public List<PictureInfo> picturepuInfo;

    /**
     * Prints the route fields and the picture list through PictureInfo.toString. It leaves out
     * ckStatus, stroyId and the destination title, image, audio and content.
     */
    @Override
    public String toString() {
        return "TourRoute{" +
                "tourrouteName='" + tourrouteName + '\'' +
                ", tourrouteType='" + tourrouteType + '\'' +
                ", tourrouteImg='" + tourrouteImg + '\'' +
                ", tourrouteCode='" + tourrouteCode + '\'' +
                ", tourrouteDesc='" + tourrouteDesc + '\'' +
                ", destPath='" + destPath + '\'' +
                ", zipSize='" + zipSize + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", tourrouteimgDesc='" + tourrouteimgDesc + '\'' +
                ", tourrouteimgDir=" + tourrouteimgDir +
                ", destAudio='" + destAudio + '\'' +
                ", destCode='" + destCode + '\'' +
                ", desdescribe='" + desdescribe + '\'' +
                ", tourrouteimgShort='" + tourrouteimgShort + '\'' +
                ", tourrouteimgType='" + tourrouteimgType + '\'' +
                ", picturepuInfo=" + picturepuInfo +
                '}';
    }

}
