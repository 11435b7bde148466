/*
 * A LitePal model: extending DataSupport gives each instance save and delete methods and maps each
 * private field to a column of the same name, so renaming a field renames its stored column.
 */
package com.norrilia.app.xlyz.db;

import org.litepal.crud.DataSupport;

/**
 * 已下载的线路：线路编码、名称、zip 文件名、线路 data.json 的内容和列表图的本地路径。
 */
public class LinePathTable extends DataSupport {
    private String lineId;
    private String lineName;
    private String lineZipName;
    /**
     * Holds the whole JSON text as one string; the setter neither parses nor checks it.
     */
    private String json;
    private String lineListImg;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineZipName() {
        return lineZipName;
    }

    public void setLineZipName(String lineZipName) {
        this.lineZipName = lineZipName;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLineListImg() {
        return lineListImg;
    }

    public void setLineListImg(String lineListImg) {
        this.lineListImg = lineListImg;
    }
}
