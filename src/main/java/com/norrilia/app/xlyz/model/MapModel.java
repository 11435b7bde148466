/*
 * Response envelope whose data field is a string-to-string map.
 */
package com.norrilia.app.xlyz.model;

import java.util.Map;

public class MapModel extends BaseModel {
    public Map<String,String> data;
}
