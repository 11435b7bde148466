/*
 * Response wrapper BaseResp specialised to carry a single LocationCity payload.
 */
package com.norrilia.app.xlyz.model;

public class LocationCityModel extends BaseResp<LocationCity> {

}
