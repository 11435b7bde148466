/*
 * Response wrapper BaseResp specialised to carry one StoryInfo payload.
 */
package com.norrilia.app.xlyz.model;

public class StoryInfoModel extends BaseResp<StoryInfo> {
}
