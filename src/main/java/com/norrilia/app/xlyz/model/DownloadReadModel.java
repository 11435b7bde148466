/*
 * A downloaded reading item with a description, trs, destination entries, and a transient local
 * path that Gson skips.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class DownloadReadModel extends DownloadBaseModel {
    public String desc;
    public String trs;
    public List< AlbumItemModel> itemModels;
    // 存储本地路径
    public transient String path;
}
