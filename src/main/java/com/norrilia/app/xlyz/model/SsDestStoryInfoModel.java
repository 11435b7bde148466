/*
 * Response wrapper BaseResp specialised to carry one SsDestStoryInfo payload.
 */
package com.norrilia.app.xlyz.model;

public class SsDestStoryInfoModel extends BaseResp<SsDestStoryInfo> {
}
