/*
 * Extends BaseResponse with a data field that holds a DestinationNavigation.
 */
package com.norrilia.app.xlyz.model.dn;

import com.norrilia.app.xlyz.model.BaseResponse;

public class DestinationNavigationModel extends BaseResponse {
    public DestinationNavigation data;
}
