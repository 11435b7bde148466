/*
 * Response wrapper BaseResp specialised to carry one ShareBean payload.
 */
package com.norrilia.app.xlyz.model;

public class ShareBeanModel extends BaseResp<ShareBean> {
}
