/*
 * Gives BaseResp a fixed TyOrder type argument as a named class.
 */
package com.norrilia.app.xlyz.model;

public class TyOrderModel extends BaseResp<TyOrder> {
}
