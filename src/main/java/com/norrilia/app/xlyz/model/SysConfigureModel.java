/*
 * Response envelope whose data field holds one SysConfigure object.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.SysConfigure;

public class SysConfigureModel extends BaseModel {
    public SysConfigure data;
}
