/*
 * Response envelope whose data field holds one ScspDest object.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.ScspDest;

public class ScspDestModel extends BaseModel {
    public ScspDest data;
}
