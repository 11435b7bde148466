/*
 * Response wrapper BaseResp specialised so its payload deserializes as LocationBean.
 */
package com.norrilia.app.xlyz.model;

public class LocationBeanModel extends BaseResp<LocationBean> {
}
