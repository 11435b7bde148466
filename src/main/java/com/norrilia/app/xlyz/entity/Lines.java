/*
 * Models a tour route as objects. A Lines holds a list of StepsBean stops, and each stop holds a
 * list of PointsBean marks. All three are Serializable, so a whole route can travel in an Intent
 * or Bundle. Public fields can be written directly, while the nested classes' private fields have
 * getters only.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 线路（线路包里的 data.json）：编码、名称、列表图、路径和各站点；uuid、pName、lineZipName、isOffline、
 * destinationTitle 由界面填写。
 */
public class Lines implements Serializable {
    public String uuid;
    public String pName;
    public String lineZipName;
    public String listImg;
    public boolean isOffline;
    public String destinationTitle;

    private String code;
    private String name;
    /**
     * destPath has a getter but no setter, so outside code can only read it; StepsBean carries its
     * own separate public destPath.
     */
    private String destPath;
    /**
     * Serializing a Lines also serializes this list and each element, so the list object must
     * itself be of a serializable class such as ArrayList.
     */
    private List<StepsBean> steps;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getDestPath() {
        return destPath;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    public void setSteps(List<StepsBean> steps) {
        this.steps = steps;
    }

    /**
     * 线路上的一站
     */
    public static class StepsBean implements Serializable {
        public String destPath;
        public String audio;
        public String desdescribe;
        /**
         * Boxed, so it may be null; unboxing it to an int while null throws NullPointerException.
         */
        public Integer tourrouteimgDir;
        public String destCode;
        public String tourrouteimgType;
        public String ckStatus;
        public String stroyId;
        public String destinationAudio;
        public String stlistImg;
        public String destinationTitle;

        private String name;
        private String image;
        private String desc;
        private List<PointsBean> points;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public List<PointsBean> getPoints() {
            return points;
        }
    }

    /**
     * 站点图上的标记点
     */
    public static class PointsBean implements Serializable {
        private String destName;
        private String picturepuCode;
        private String linkCode;
        /**
         * These Doubles are boxed and may be null; read them into double only after a null check.
         */
        private Double picturepuX;
        private Double proportionY;
        private String linkType;
        private String pictureIntroduce;
        private String picturepuType;
        private String ckStatus;

        public String getDestName() {
            return destName;
        }

        public String getPicturepuCode() {
            return picturepuCode;
        }

        public String getLinkCode() {
            return linkCode;
        }

        public Double getPicturepuX() {
            return picturepuX;
        }

        public Double getProportionY() {
            return proportionY;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getPictureIntroduce() {
            return pictureIntroduce;
        }

        public String getPicturepuType() {
            return picturepuType;
        }

        public String getCkStatus() {
            return ckStatus;
        }
    }
}
