/*
 * Response envelope whose data field holds a list of Nate entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.Nate;

import java.util.List;

public class NateModel extends BaseModel {
    public List<Nate> data;
}
