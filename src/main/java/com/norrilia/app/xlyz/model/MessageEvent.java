/*
 * Holds one download-progress update; all values are set in the constructor and read through
 * getters, and there are no setters.
 */
package com.norrilia.app.xlyz.model;

/**
 * 事件----用来传递 下载进度状态
 */
public class MessageEvent {
    String name;
    float progress;
    int id;
    String taskKey;
    boolean isfinsh;

    public String getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public int getId() {
        return id;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public boolean isfinsh() {
        return isfinsh;
    }


    /**
     * Takes id first, unlike the field order; name and taskKey are both String, so passing them
     * swapped still compiles.
     */
    public MessageEvent(int id, String name, float progress, String taskKey, boolean isfinsh) {
        this.name = name;
        this.progress = progress;
        this.taskKey = taskKey;
        this.isfinsh = isfinsh;
        this.id = id;
    }

}
