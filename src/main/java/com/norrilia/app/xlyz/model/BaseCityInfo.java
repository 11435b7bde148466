/*
 * Holds one city entry as a serializable bean: a code and title, audio and image paths, a
 * desdescribe text, a PictureInfo list, and link and destination fields. Each field, public or
 * private, has a getter and setter, so callers can reach the public ones either directly or
 * through the accessors. No method here validates, copies or derives a value; setters store
 * exactly what they are given.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.PictureInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every field value
 * is itself serializable, including each element in picturepuInfo and the list object that holds
 * them.
 */
public class BaseCityInfo implements Serializable {
    /**
     * 景点介绍
     */

    private String code;
    private String title;
    private String audioPath;
    public String destPath;//图片
    private String desdescribe;
    public String stroyId;
    public String ckStatus;
    /**
     * The setter stores the list reference as given and the getter returns that same reference, so
     * adding or removing items through either changes this bean's contents.
     */
    public List<PictureInfo> picturepuInfo;
    /**
     * Boxed Integer rather than int, so it stays null until set instead of defaulting to 0;
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer imgDir;
    private String bgImg;//背景图
    private String destCode;
    public String destinationAudio;
    public String destinationContent;
    private String tourrouteimgType;


    public String getDestinationTitle() {
        return destinationTitle;
    }

    public void setDestinationTitle(String destinationTitle) {
        this.destinationTitle = destinationTitle;
    }

    public String destinationTitle;

    public String listImg;
    public String linkCode;
    public String linkType;

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getDestinationAudio() {
        return destinationAudio;
    }

    public void setDestinationAudio(String destinationAudio) {
        this.destinationAudio = destinationAudio;
    }

    public String getDestinationContent() {
        return destinationContent;
    }

    public void setDestinationContent(String destinationContent) {
        this.destinationContent = destinationContent;
    }

    public String getCkStatus() {
        return ckStatus;
    }

    public void setCkStatus(String ckStatus) {
        this.ckStatus = ckStatus;
    }

    public String getStroyId() {
        return stroyId;
    }

    public void setStroyId(String stroyId) {
        this.stroyId = stroyId;
    }

    public String getTourrouteimgType() {
        return tourrouteimgType;
    }

    public void setTourrouteimgType(String tourrouteimgType) {
        this.tourrouteimgType = tourrouteimgType;
    }

    public String getLinkCode() {
        return linkCode;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getDesdescribe() {
        return desdescribe;
    }

    public void setDesdescribe(String desdescribe) {
        this.desdescribe = desdescribe;
    }

    public List<PictureInfo> getPicturepuInfo() {
        return picturepuInfo;
    }

    public void setPicturepuInfo(List<PictureInfo> picturepuInfo) {
        this.picturepuInfo = picturepuInfo;
    }

    public Integer getImgDir() {
        return imgDir;
    }

    public void setImgDir(Integer imgDir) {
        this.imgDir = imgDir;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    /**
     * Built by hand and prints only code, title, audioPath, destPath, desdescribe, picturepuInfo,
     * imgDir, bgImg and destCode, so any other field shows up here only if appended. A null string
     * field prints as the text null inside the quotes, for example title='null', and picturepuInfo
     * prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "BaseCityInfo{" +
                "code='" + code + '\'' +
                ", title='" + title  + '\'' +
                ", audioPath='" + audioPath  + '\'' +
                ", destPath='" + destPath  +  '\'' +
                ", desdescribe='" + desdescribe  +  '\'' +
                ", picturepuInfo=" + picturepuInfo +
                ", imgDir=" + imgDir +
                ", bgImg='" + bgImg  + '\'' +
                ", destCode='" + destCode + '\'' +
                '}';
    }
}
