/*
 * Response envelope whose data field holds a list of KataLog entries.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.KataLog;

import java.util.List;

public class KataLogModel extends BaseModel {
    public List<KataLog> data;
}
