/*
 * Response wrapper BaseResp specialised to carry one TourNotice payload.
 */
package com.norrilia.app.xlyz.model;

public class TourNoticeModel extends BaseResp<TourNotice> {
}
