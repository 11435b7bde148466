/*
 * Response wrapper BaseResp specialised to carry one TourTeam payload.
 */
package com.norrilia.app.xlyz.model;

public class TourTeamModel extends BaseResp<TourTeam> {
}
