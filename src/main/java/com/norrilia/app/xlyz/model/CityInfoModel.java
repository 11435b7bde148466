/*
 * Concrete response type whose data field holds one CityInfo.
 */
package com.norrilia.app.xlyz.model;

public class CityInfoModel extends BaseResp<CityInfo> {
}
