/*
 * Concrete response type whose data field holds one AlbumInfo.
 */
package com.norrilia.app.xlyz.model;

public class AlbumInfoModel extends BaseResp<AlbumInfo> {
}
