/*
 * Response envelope whose data field holds one DesNate object.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.DesNate;

public class DesNateModel extends BaseModel {
    public DesNate data;
}
