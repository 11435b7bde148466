/*
 * Response envelope whose data field holds a list of Lang entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.Lang;

import java.util.List;

public class LangModel extends BaseModel {
    public List<Lang> data;
}
