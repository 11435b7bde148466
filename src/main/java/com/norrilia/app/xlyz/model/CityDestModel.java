/*
 * Response envelope whose data field holds a list of CityDest entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.CityDest;

import java.util.List;

public class CityDestModel extends BaseModel {
    public List<CityDest> data;
}
