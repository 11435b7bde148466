/*
 * Response envelope whose data field holds a list of Exhibit entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.Exhibit;

import java.util.List;

public class ExhibitModel extends BaseModel {
    public List<Exhibit> data;
}
