/*
 * Plain holder for one downloaded-content record that LiteOrm reads and writes; its getters and
 * setters neither check nor convert values, and unset fields stay zero or null.
 */
package com.norrilia.app.xlyz.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 已下载内容的缓存记录（LiteOrm 表 cache）；列名即字段名，查询用 type、url、code、id、createTime、path、filePath。
 */
@Table("cache")
public class CacheEntity {
    /**
     * AUTO_INCREMENT lets the database assign id on insert, so a new object carries 0 until it is
     * saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private String path;
    private String filePath;
    private String type;
    private String url;
    private String code;
    private String name;
    private String location;
    private String desc;
    /**
     * Kept as text, so convert it before sorting or adding: as strings "10" orders before "9".
     */
    private String timeLength;
    private String img;
    private String content;
    private String uid;
    /**
     * An object never given a time keeps 0, which comes first in an ascending query on createTime.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
