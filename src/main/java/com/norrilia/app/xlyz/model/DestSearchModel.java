/*
 * Response envelope whose data field holds a list of DestSearch entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.DestSearch;

import java.util.List;

public class DestSearchModel extends BaseModel{
    public List<DestSearch> data;
}
