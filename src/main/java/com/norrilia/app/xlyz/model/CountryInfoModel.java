/*
 * Concrete response type whose data field holds one CountryInfo.
 */
package com.norrilia.app.xlyz.model;

public class CountryInfoModel extends BaseResp<CountryInfo> {
}
