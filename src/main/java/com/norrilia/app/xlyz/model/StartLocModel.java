/*
 * Response wrapper BaseResp specialised to carry one NearBySsdest payload.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.dn.NearBySsdest;

public class StartLocModel extends BaseResp<NearBySsdest> {
}
