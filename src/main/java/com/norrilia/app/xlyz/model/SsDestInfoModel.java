/*
 * Response wrapper BaseResp specialised to carry one SsDestInfo payload.
 */
package com.norrilia.app.xlyz.model;

public class SsDestInfoModel extends BaseResp<SsDestInfo> {
}
