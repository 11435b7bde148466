/*
 * Response wrapper BaseResp specialised to carry one PayInfo payment payload.
 */
package com.norrilia.app.xlyz.model;

public class PayInfoModel extends BaseResp<PayInfo> {
}
