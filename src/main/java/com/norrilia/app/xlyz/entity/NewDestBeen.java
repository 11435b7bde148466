/*
 * Holds a response envelope with four loosely typed values (size, total, ext, token) around one
 * DataBean. The DataBean carries an exhibit's text, media links and codes, plus two nested lists:
 * PictureBeen entries and ExhibitDestAchildInfoBean entries. Every class here is a plain mutable
 * holder: getters return the stored reference and setters overwrite it, with no validation,
 * copying or defaults beyond Java's own. A caller fills an instance, then reads it back through
 * getData and the two lists; nothing here requires any order of calls. All four classes extend
 * BaseModel and implement Serializable.
 */
package com.norrilia.app.xlyz.entity;

import com.norrilia.app.xlyz.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that identifier, and copies serialized before the change
 * then fail to load. The same holds for each nested class below.
 */
public class NewDestBeen extends BaseModel implements Serializable {

    /**
     * size, total, ext and token are typed Object, so they hold whatever was assigned, or null by
     * default. Callers must check the runtime type before casting. Serializing this object only
     * succeeds if the values stored here are themselves serializable.
     */
    private Object size;
    private Object total;
    /**
     * The only typed payload. It is null until setData is called, so chaining
     * getData().getExhibitName() on a fresh instance throws NullPointerException.
     */
    private DataBean data;
    private Object ext;
    private Object token;

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    /**
     * Each field is appended through its own toString, so data prints via DataBean.toString and an
     * unset field prints as "null".
     */
    @Override
    public String toString() {
        return "NewDestBeen{" +
                "size=" + size +
                ", total=" + total +
                ", data=" + data +
                ", ext=" + ext +
                ", token=" + token +
                '}';
    }

    /**
     * Carries one exhibit's fields. Most are private with accessors, but destPath and the
     * destination fields are public, so code can write them directly and skip the setters; both
     * routes change the same field.
     */
    public static class DataBean extends BaseModel implements Serializable {
        private String exhibitAlias;
        private String exhibitListimg;
        private String exhibitName;
        private String ssdestCode;
        private String scspdestCode;
        private String cityCode;
        /**
         * A primitive double, so a value that was never set reads as 0.0 and cannot be told apart
         * from a real zero.
         */
        private double exhibitimgScaling;
        private String exhibitAudio;
        private String exhibitBrief;
        private String exhibitDetailsimg;
        private String exhibitCode;
        private String natestCode;
        /**
         * Public even though getDestPath and setDestPath exist; the field and the accessors read
         * and write the same storage.
         */
        public String destPath;
        private String exhibitIntroduce;
        /**
         * Both lists stay null until set. Their getters hand out the stored list itself, so
         * elements a caller adds or removes through it change this object.
         */
        private List<PictureBeen> picturepuInfo;
        private List<ExhibitDestAchildInfoBean> exhibitDestAchildInfo;

        /**
         * 独有的数据元件
         */
        public String destinationTitle;
        /**
         * Like destinationTitle above, these public fields are left out of toString, so they never
         * appear when a DataBean is printed.
         */
        public String listImg;
        public String destinationAudio;
        public String destinationContent;
        public String ckStatus;
        /**
         * The spelling stroyId is shared by the field, its accessors and the same field in
         * PictureBeen, PictureInfo, Store, ScspDest and TourRoute, so a rename has to touch all of
         * them together.
         */
        public String stroyId;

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

        /**
         * exhibitIntroduce has accessors but is not printed by toString.
         */
        public String getExhibitIntroduce() {
            return exhibitIntroduce;
        }

        public void setExhibitIntroduce(String exhibitIntroduce) {
            this.exhibitIntroduce = exhibitIntroduce;
        }

        public String getExhibitAlias() {
            return exhibitAlias;
        }

        public void setExhibitAlias(String exhibitAlias) {
            this.exhibitAlias = exhibitAlias;
        }

        public String getExhibitListimg() {
            return exhibitListimg;
        }

        public void setExhibitListimg(String exhibitListimg) {
            this.exhibitListimg = exhibitListimg;
        }

        public String getExhibitName() {
            return exhibitName;
        }

        public void setExhibitName(String exhibitName) {
            this.exhibitName = exhibitName;
        }

        public String getSsdestCode() {
            return ssdestCode;
        }

        public void setSsdestCode(String ssdestCode) {
            this.ssdestCode = ssdestCode;
        }

        public String getScspdestCode() {
            return scspdestCode;
        }

        public void setScspdestCode(String scspdestCode) {
            this.scspdestCode = scspdestCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Returns 0.0 for a DataBean whose scaling was never assigned.
         */
        public double getExhibitimgScaling() {
            return exhibitimgScaling;
        }

        public void setExhibitimgScaling(double exhibitimgScaling) {
            this.exhibitimgScaling = exhibitimgScaling;
        }

        public String getExhibitAudio() {
            return exhibitAudio;
        }

        public void setExhibitAudio(String exhibitAudio) {
            this.exhibitAudio = exhibitAudio;
        }

        public String getExhibitBrief() {
            return exhibitBrief;
        }

        public void setExhibitBrief(String exhibitBrief) {
            this.exhibitBrief = exhibitBrief;
        }

        public String getExhibitDetailsimg() {
            return exhibitDetailsimg;
        }

        public void setExhibitDetailsimg(String exhibitDetailsimg) {
            this.exhibitDetailsimg = exhibitDetailsimg;
        }

        public String getExhibitCode() {
            return exhibitCode;
        }

        public void setExhibitCode(String exhibitCode) {
            this.exhibitCode = exhibitCode;
        }

        public String getNatestCode() {
            return natestCode;
        }

        public void setNatestCode(String natestCode) {
            this.natestCode = natestCode;
        }

        public String getDestPath() {
            return destPath;
        }

        public void setDestPath(String destPath) {
            this.destPath = destPath;
        }

        public List<PictureBeen> getPicturepuInfo() {
            return picturepuInfo;
        }

        public void setPicturepuInfo(List<PictureBeen> picturepuInfo) {
            this.picturepuInfo = picturepuInfo;
        }

        public List<ExhibitDestAchildInfoBean> getExhibitDestAchildInfo() {
            return exhibitDestAchildInfo;
        }

        public void setExhibitDestAchildInfo(List<ExhibitDestAchildInfoBean> exhibitDestAchildInfo) {
            this.exhibitDestAchildInfo = exhibitDestAchildInfo;
        }

        /**
         * Lists the exhibit fields and both lists, which print element by element through
         * PictureBeen.toString and ExhibitDestAchildInfoBean.toString. An unset list prints as
         * "null", and an empty list prints as "[]".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "exhibitAlias='" + exhibitAlias + '\'' +
                    ", exhibitListimg='" + exhibitListimg + '\'' +
                    ", exhibitName='" + exhibitName + '\'' +
                    ", ssdestCode='" + ssdestCode + '\'' +
                    ", scspdestCode='" + scspdestCode + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", exhibitimgScaling=" + exhibitimgScaling +
                    ", exhibitAudio='" + exhibitAudio + '\'' +
                    ", exhibitBrief='" + exhibitBrief + '\'' +
                    ", exhibitDetailsimg='" + exhibitDetailsimg + '\'' +
                    ", exhibitCode='" + exhibitCode + '\'' +
                    ", natestCode='" + natestCode + '\'' +
                    ", destPath='" + destPath + '\'' +
                    ", picturepuInfo=" + picturepuInfo +
                    ", exhibitDestAchildInfo=" + exhibitDestAchildInfo +
                    '}';
        }


        /**
         * One picture entry: a link code and type, an image, picturepuX and proportionY values, an
         * int type, an introduction, and the same public destination fields as DataBean.
         * PictureInfo has nearly the same fields, but the types differ. Here picturepuX and
         * proportionY are Strings, where PictureInfo uses Double, and picturepuType is an int,
         * where PictureInfo uses a String. Moving values between the two classes therefore needs
         * explicit parsing or formatting.
         */
        public static class PictureBeen extends BaseModel implements Serializable {

            private String destName;
            private String linkCode;
            private String picturepuImg;
            private String linkType;
            private String picturepuCode;
            /**
             * Held as text, so numeric use needs parsing. Double.parseDouble throws
             * NullPointerException on an unset value and NumberFormatException on text such as ""
             * or "abc".
             */
            private String picturepuX;
            /**
             * A primitive int, so an entry whose type was never set reads as 0.
             */
            private int picturepuType;
            private String proportionY;
            /**
             * These public destination fields mirror the ones in DataBean but belong to each
             * picture separately; setting one on the DataBean does not change any PictureBeen.
             */
            private String pictureIntroduce;

            /**
             * 独有的数据元件
             */
            public String destinationTitle;
            public String listImg;
            public String destinationAudio;
            public String destinationContent;
            public String ckStatus;
            public String stroyId;
            public String destPath;

            public String getPicturepuImg() {
                return picturepuImg;
            }

            public void setPicturepuImg(String picturepuImg) {
                this.picturepuImg = picturepuImg;
            }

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

            public String getPicturepuCode() {
                return picturepuCode;
            }

            public void setPicturepuCode(String picturepuCode) {
                this.picturepuCode = picturepuCode;
            }

            public String getPicturepuX() {
                return picturepuX;
            }

            public void setPicturepuX(String picturepuX) {
                this.picturepuX = picturepuX;
            }

            public int getPicturepuType() {
                return picturepuType;
            }

            public void setPicturepuType(int picturepuType) {
                this.picturepuType = picturepuType;
            }

            public String getProportionY() {
                return proportionY;
            }

            public void setProportionY(String proportionY) {
                this.proportionY = proportionY;
            }

            public String getPictureIntroduce() {
                return pictureIntroduce;
            }

            public void setPictureIntroduce(String pictureIntroduce) {
                this.pictureIntroduce = pictureIntroduce;
            }

            /**
             * Prints only picturepuCode, picturepuX, picturepuType, proportionY and
             * pictureIntroduce. The destination name, link fields, image and public destination
             * fields are not shown.
             */
            @Override
            public String toString() {
                return "PictureBeen{" +
                        "picturepuCode='" + picturepuCode + '\'' +
                        ", picturepuX='" + picturepuX + '\'' +
                        ", picturepuType=" + picturepuType +
                        ", proportionY='" + proportionY + '\'' +
                        ", pictureIntroduce='" + pictureIntroduce + '\'' +
                        '}';
            }
        }

        /**
         * A short exhibit entry holding an image, code, name, alias and an int reindex. It has no
         * destination fields, and its toString prints all five values.
         */
        public static class ExhibitDestAchildInfoBean extends BaseModel implements Serializable {

            private String exhibitListimg;
            private String exhibitCode;
            private String exhibitName;
            private String exhibitAlias;
            /**
             * A primitive int, so an entry without a value reads as 0, the same as an explicit 0.
             */
            private int exhibitReindex;

            public String getExhibitListimg() {
                return exhibitListimg;
            }

            public void setExhibitListimg(String exhibitListimg) {
                this.exhibitListimg = exhibitListimg;
            }

            public String getExhibitCode() {
                return exhibitCode;
            }

            public void setExhibitCode(String exhibitCode) {
                this.exhibitCode = exhibitCode;
            }

            public String getExhibitName() {
                return exhibitName;
            }

            public void setExhibitName(String exhibitName) {
                this.exhibitName = exhibitName;
            }

            public String getExhibitAlias() {
                return exhibitAlias;
            }

            public void setExhibitAlias(String exhibitAlias) {
                this.exhibitAlias = exhibitAlias;
            }

            public int getExhibitReindex() {
                return exhibitReindex;
            }

            public void setExhibitReindex(int exhibitReindex) {
                this.exhibitReindex = exhibitReindex;
            }

            @Override
            public String toString() {
                return "ExhibitDestAchildInfoBean{" +
                        "exhibitListimg='" + exhibitListimg + '\'' +
                        ", exhibitCode='" + exhibitCode + '\'' +
                        ", exhibitName='" + exhibitName + '\'' +
                        ", exhibitAlias='" + exhibitAlias + '\'' +
                        ", exhibitReindex=" + exhibitReindex +
                        '}';
            }
        }
    }
}
