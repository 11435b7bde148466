/*
 * Response envelope whose data field holds a list of StoryDire entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.StoryDire;

import java.util.List;

public class StoryDireModel extends BaseModel {
    public List<StoryDire> data;
}
