/*
 * Models the response for one exhibit: the outer class carries the inherited status fields plus a
 * DataBean, and DataBean carries the exhibit's text, audio and image paths, several codes, a
 * scaling value and two lists. One list holds PictureBeen items, each with a code, type, X and Y
 * values, link code and type, and an introduction. The other holds ExhibitDestAchildInfoBean
 * items, each with a code, name, alias, list image and reindex number. Every class here, nested
 * ones included, extends BaseModel, so each object also has code, msg, time and tokent and an isOk
 * check. The classes only store values; the one thing they compute is their toString output.
 */
package com.norrilia.app.xlyz.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable while BaseModel does not, so Java serialization writes data, ext, size,
 * total and token but not the inherited code, msg, time and tokent. On deserialization BaseModel's
 * no-argument constructor runs, leaving those four inherited fields null.
 */
public class ExhibitDest extends BaseModel implements Serializable {


    /**
     * data : {"destPath":"1","exhibitBrief":"dd","exhibitAudio":"dd","natestCode":"dd","exhibitName":"dd","ssdestCode":"dd","scspdestCode":"dd","cityCode":"dd","exhibitListimg":"dd","exhibitimgScaling":1,"exhibitAlias":"dd","exhibitDetailsimg":"dd","picturepuInfo":[{"picturepuCode":"dd","picturepuType":"dd","picturepuX":1,"picturepuY":1,"linkCode":"dd","linkType":"dd","pictureIntroduce":"dd"}],"exhibitDestAchildInfo":[{"exhibitCode":"dd","exhibitName":"dd","exhibitAlias":"dd","exhibitReindex":2}]}
     * ext : null
     * size : null
     * total : null
     */

    private DataBean data;
    /**
     * Like size and total, typed Object because the sample above shows null for it; whatever value
     * ends up stored must itself be serializable for the outer object to serialize.
     */
    private Object ext;
    private Object size;
    private Object total;
    /**
     * Separate from the inherited tokent field; getToken and setToken read and write only this
     * field, never tokent.
     */
    private Object token;

    /**
     * Null unless a DataBean has been stored, so callers must check it before reading any DataBean
     * field.
     */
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

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    /**
     * Prints data through DataBean.toString, which in turn prints both of its lists through each
     * element's toString, so one call renders the whole tree. Inherited fields such as code and
     * msg are not included.
     */
    @Override
    public String toString() {
        return "ExhibitDest{" +
                "data=" + data +
                ", ext=" + ext +
                ", size=" + size +
                ", total=" + total +
                ", token=" + token +
                '}';
    }

    /**
     * Static nested, so it can be created without an ExhibitDest instance. It also extends
     * BaseModel, which is not serializable, so its inherited code, msg, time and tokent are not
     * written by Java serialization and come back null.
     */
    public static class DataBean extends BaseModel implements Serializable {
        /**
         * destPath : 1
         * exhibitBrief : dd
         * exhibitAudio : dd
         * natestCode : dd
         * exhibitName : dd
         * ssdestCode : dd
         * scspdestCode : dd
         * cityCode : dd
         * exhibitListimg : dd
         * exhibitimgScaling : 1
         * exhibitAlias : dd
         * exhibitDetailsimg : dd
         * picturepuInfo : [{"picturepuCode":"dd","picturepuType":"dd","picturepuX":1,"picturepuY":1,"linkCode":"dd","linkType":"dd","pictureIntroduce":"dd"}]
         * exhibitDestAchildInfo : [{"exhibitCode":"dd","exhibitName":"dd","exhibitAlias":"dd","exhibitReindex":2}]
         */

        private String destPath;
        private String exhibitBrief;
        private String exhibitAudio;
        /**
         * natestCode, ssdestCode, scspdestCode and cityCode are stored as the strings given;
         * nothing in this class checks their format or links them to one another.
         */
        private String natestCode;
        private String exhibitName;
        private String ssdestCode;
        private String scspdestCode;
        private String cityCode;
        private String exhibitListimg;
        /**
         * Declared as Object, not a number type: the sample shows 1, but whatever runtime type is
         * set is kept as is, so a reader must check it, for example with instanceof Number, before
         * using it as a number.
         */
        private Object exhibitimgScaling;
        private String exhibitAlias;
        private String exhibitDetailsimg;
        /**
         * Matches the picturepuInfo array in the sample. The setter keeps the given list reference
         * and the getter returns it, so edits made through the returned list change this bean.
         */
        private List<PictureBeen> picturepuInfo;
        /**
         * Matches the exhibitDestAchildInfo array in the sample. It is stored and returned by
         * reference in the same way as picturepuInfo.
         */
        private List<ExhibitDestAchildInfoBean> exhibitDestAchildInfo;

        public String getDestPath() {
            return destPath;
        }

        public void setDestPath(String destPath) {
            this.destPath = destPath;
        }

        public String getExhibitBrief() {
            return exhibitBrief;
        }

        public void setExhibitBrief(String exhibitBrief) {
            this.exhibitBrief = exhibitBrief;
        }

        public String getExhibitAudio() {
            return exhibitAudio;
        }

        public void setExhibitAudio(String exhibitAudio) {
            this.exhibitAudio = exhibitAudio;
        }

        public String getNatestCode() {
            return natestCode;
        }

        public void setNatestCode(String natestCode) {
            this.natestCode = natestCode;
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

        public String getExhibitListimg() {
            return exhibitListimg;
        }

        public void setExhibitListimg(String exhibitListimg) {
            this.exhibitListimg = exhibitListimg;
        }

        public Object getExhibitimgScaling() {
            return exhibitimgScaling;
        }

        public void setExhibitimgScaling(Object exhibitimgScaling) {
            this.exhibitimgScaling = exhibitimgScaling;
        }

        public String getExhibitAlias() {
            return exhibitAlias;
        }

        public void setExhibitAlias(String exhibitAlias) {
            this.exhibitAlias = exhibitAlias;
        }

        public String getExhibitDetailsimg() {
            return exhibitDetailsimg;
        }

        public void setExhibitDetailsimg(String exhibitDetailsimg) {
            this.exhibitDetailsimg = exhibitDetailsimg;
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
         * Prints every field declared in DataBean, in declaration order; the inherited BaseModel
         * fields are not included. A null list prints as null, while an empty list prints as [].
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "destPath='" + destPath + '\'' +
                    ", exhibitBrief='" + exhibitBrief + '\'' +
                    ", exhibitAudio='" + exhibitAudio + '\'' +
                    ", natestCode='" + natestCode + '\'' +
                    ", exhibitName='" + exhibitName + '\'' +
                    ", ssdestCode='" + ssdestCode + '\'' +
                    ", scspdestCode='" + scspdestCode + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", exhibitListimg='" + exhibitListimg + '\'' +
                    ", exhibitimgScaling=" + exhibitimgScaling +
                    ", exhibitAlias='" + exhibitAlias + '\'' +
                    ", exhibitDetailsimg='" + exhibitDetailsimg + '\'' +
                    ", picturepuInfo=" + picturepuInfo +
                    ", exhibitDestAchildInfo=" + exhibitDestAchildInfo +
                    '}';
        }

        /**
         * One element of picturepuInfo. It also extends BaseModel, so every item carries
         * unused-by-this-class code, msg, time and tokent fields, and those inherited fields are
         * skipped by Java serialization.
         */
        public static class PictureBeen extends BaseModel implements Serializable{
            /**
             * picturepuCode : dd
             * picturepuType : dd
             * picturepuX : 1.0
             * picturepuY : 1.0
             * linkCode : dd
             * linkType : dd
             * pictureIntroduce : dd
             */

            private String picturepuCode;
            private String picturepuType;
            /**
             * Boxed Double, like picturepuY, so a missing value stays null. The sample gives 1.0;
             * unboxing a null into a double throws NullPointerException.
             */
            private Double picturepuX;
            private Double picturepuY;
            private String linkCode;
            private String linkType;
            private String pictureIntroduce;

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

            public Double getPicturepuX() {
                return picturepuX;
            }

            public void setPicturepuX(Double picturepuX) {
                this.picturepuX = picturepuX;
            }

            public Double getPicturepuY() {
                return picturepuY;
            }

            public void setPicturepuY(Double picturepuY) {
                this.picturepuY = picturepuY;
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

            public String getPictureIntroduce() {
                return pictureIntroduce;
            }

            public void setPictureIntroduce(String pictureIntroduce) {
                this.pictureIntroduce = pictureIntroduce;
            }

            /**
             * Prints the seven PictureBeen fields in declaration order, with the Double
             * coordinates unquoted, for example picturepuX=1.0.
             */
            @Override
            public String toString() {
                return "PictureBeen{" +
                        "picturepuCode='" + picturepuCode + '\'' +
                        ", picturepuType='" + picturepuType + '\'' +
                        ", picturepuX=" + picturepuX +
                        ", picturepuY=" + picturepuY +
                        ", linkCode='" + linkCode + '\'' +
                        ", linkType='" + linkType + '\'' +
                        ", pictureIntroduce='" + pictureIntroduce + '\'' +
                        '}';
            }
        }

        /**
         * One element of exhibitDestAchildInfo. It extends BaseModel and implements Serializable
         * under the same rule as the other nested classes: inherited fields are not serialized.
         */
        public static class ExhibitDestAchildInfoBean extends BaseModel implements Serializable{
            /**
             * exhibitCode : dd
             * exhibitName : dd
             * exhibitAlias : dd
             * exhibitReindex : 2.0
             *  exhibitListimg :
             */

            private String exhibitListimg;

            public String getExhibitListimg() {
                return exhibitListimg;
            }

            public void setExhibitListimg(String exhibitListimg) {
                this.exhibitListimg = exhibitListimg;
            }

            private String exhibitCode;
            private String exhibitName;
            private String exhibitAlias;
            /**
             * Primitive int, unlike the boxed fields elsewhere in this file, so an absent value
             * reads as 0 rather than null. The samples show 2 and 2.0, and an int holds the whole
             * value 2.
             */
            private int exhibitReindex;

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

            /**
             * Prints exhibitListimg first, then code, name, alias and reindex. The reindex is
             * printed unquoted, for example exhibitReindex=2.
             */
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
