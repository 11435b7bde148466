/*
 * Serializable record for one exhibit, holding its images, audio, text, path, alias and a list of
 * PictureInfo. toString prints every field for logging.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class Exhibit implements Serializable {
    /**
     * exhibitListimg : 展品图片
     * exhibitName : 展品名称
     * scspdestCode : CN.00317.00001
     * exhibitCode : CN.00317.00001
     * exhibitAudio : 展品音频
     * exhibitBrief : 展品简介
     * exhibitDetailsimg : 展品详情图片
     * destPath : 路径
     * exhibitAlias : 展品别名
     * picturepuInfo : []
     */

    public String exhibitListimg;
    public String exhibitName;
    public String scspdestCode;
    public String exhibitCode;
    public String exhibitAudio;
    public String exhibitBrief;
    public String exhibitDetailsimg;
    public String destPath;
    public String exhibitAlias;
    /**
     * Java serialization of an Exhibit succeeds only if this list and its PictureInfo elements are
     * serializable as well. Otherwise writing the object fails at runtime with
     * NotSerializableException.
     */
    public List<PictureInfo> picturepuInfo;

    @Override
    public String toString() {
        return "Exhibit{" +
                "exhibitListimg='" + exhibitListimg + '\'' +
                ", exhibitName='" + exhibitName + '\'' +
                ", scspdestCode='" + scspdestCode + '\'' +
                ", exhibitCode='" + exhibitCode + '\'' +
                ", exhibitAudio='" + exhibitAudio + '\'' +
                ", exhibitBrief='" + exhibitBrief + '\'' +
                ", exhibitDetailsimg='" + exhibitDetailsimg + '\'' +
                ", destPath='" + destPath + '\'' +
                ", exhibitAlias='" + exhibitAlias + '\'' +
                ", picturepuInfo=" + picturepuInfo +
                '}';
    }
}
