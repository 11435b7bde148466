/*
 * Holds one picture entry as public fields, most with matching accessors. It stores names, codes,
 * link data, two audio paths, a destination block and two Double values. Getters return and
 * setters overwrite the stored field with no checks. As a Serializable class with no
 * serialVersionUID, any change to its fields changes the derived identifier.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    public String destName;
    /**
     * Boxed Doubles, so both can be null; unboxing an unset value into a double throws
     * NullPointerException. PictureBeen in NewDestBeen keeps the same two values as Strings.
     */
    public Double picturepuX;
    public Double proportionY;
    public String picturepuCode;
    /**
     * A String here, while PictureBeen keeps picturepuType as an int, so comparing the two needs a
     * conversion, for example "2" versus 2.
     */
    public String picturepuType;
    /**
     * destAudio and destinationAudio are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    public String destAudio;
    public String ckStatus;
    public String destPath;
    public String listImg;
    public String pictureIntroduce;
    public String stroyId;
    /**
     * tourrouteimgType also appears on TourRoute, but the two are independent copies.
     */
    public String tourrouteimgType;
    public String destinationAudio;
    public String destinationTitle;
    public String destinationContent;
    public String linkCode;
    public String linkType;
    /**
     * picturepuImg has no getter or setter, so it is read and written through the public field.
     */
    public  String picturepuImg;

    public String getDestinationTitle() {
        return destinationTitle;
    }

    public void setDestinationTitle(String destinationTitle) {
        this.destinationTitle = destinationTitle;
    }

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

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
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

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getPictureIntroduce() {
        return pictureIntroduce;
    }

    public void setPictureIntroduce(String pictureIntroduce) {
        this.pictureIntroduce = pictureIntroduce;
    }

    public Double getPicturepuX() {
        return picturepuX;
    }

    public void setPicturepuX(Double picturepuX) {
        this.picturepuX = picturepuX;
    }

    public Double getProportionY() {
        return proportionY;
    }

    public void setProportionY(Double proportionY) {
        this.proportionY = proportionY;
    }

    public String getPicturepuCode() {
        return picturepuCode;
    }

    public void setPicturepuCode(String picturepuCode) {
        this.picturepuCode = picturepuCode;
    }

    public String getPicturepuType() {
        return picturepuType;
    }

    public void setPicturepuType(String picturepuType) {
        this.picturepuType = picturepuType;
    }

    public String getTourrouteimgType() {
        return tourrouteimgType;
    }

    public void setTourrouteimgType(String tourrouteimgType) {
        this.tourrouteimgType = tourrouteimgType;
    }

    public String getDestAudio() {
        return destAudio;
    }

    public void setDestAudio(String destAudio) {
        this.destAudio = destAudio;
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

    /**
     * Prints nine fields: pictureIntroduce, picturepuX, proportionY, picturepuCode, picturepuType,
     * tourrouteimgType, destAudio, linkCode and linkType. It leaves out destName, ckStatus,
     * destPath, listImg, stroyId, picturepuImg and the three destination fields.
     */
    @Override
    public String toString() {
        return "PictureInfo{" +
                "pictureIntroduce='" + pictureIntroduce + '\'' +
                ", picturepuX=" + picturepuX +
                ", proportionY=" + proportionY +
                ", picturepuCode='" + picturepuCode + '\'' +
                ", picturepuType='" + picturepuType + '\'' +
                ", tourrouteimgType='" + tourrouteimgType + '\'' +
                ", destAudio='" + destAudio + '\'' +
                ", linkCode='" + linkCode + '\'' +
                ", linkType='" + linkType + '\'' +
                '}';
    }
}
