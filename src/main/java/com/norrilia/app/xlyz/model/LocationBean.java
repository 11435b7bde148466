/*
 * Holds two Location lists deserialized from one location response payload.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class LocationBean {
    public List<Location> domesticHotCityList;
    public List<Location> cityareaList;

}
