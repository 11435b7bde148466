/*
 * Response envelope whose data field holds one DesCity object.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.DesCity;

public class DesCityModel extends BaseModel {
    public DesCity data;
}
