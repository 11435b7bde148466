/*
 * Concrete Responses type whose entries are CouponModel records.
 */
package com.norrilia.app.xlyz.model;

public class CouponsModel extends Responses<CouponModel> {
}
