/*
 * Plain holder pairing a numeric id with a shown flag; until the setters run, the id is 0 and the
 * flag is false.
 */
package com.norrilia.app.xlyz.model;

/**
 * 一个下载任务的进度框是否已显示
 */
public class DialogShow {
    private int id;
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
