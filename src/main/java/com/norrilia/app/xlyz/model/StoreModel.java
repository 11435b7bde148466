/*
 * Response holder whose public data list is read and assigned directly; it stays null until
 * something fills it.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.Store;

import java.util.List;

/**
 * 旧版故事列表（storylist）的应答：一页故事
 */
public class StoreModel extends BaseModel {
    public List<Store> data;
}
