/*
 * Extends BaseModel with a list of SSDest entries in a public field.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.SSDest;

import java.util.List;

public class SSDestModel extends BaseModel {
    /**
     * Has no initializer, so it stays null until assigned.
     */
    public List<SSDest> data;
}
