/*
 * Holds a version, name, code and a StoryDire catalog list; it does not extend BaseModel, so it
 * has no isOk.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.StoryDire;

import java.util.List;

/**
 * 离线故事导读
 */
public class StoryDireOfflineModel {
    public String version;
    public List<StoryDire> catalog;
    public String name;
    public String code;
}
