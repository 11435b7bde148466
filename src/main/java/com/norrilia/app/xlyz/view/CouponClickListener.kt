/*
 * Listener notified with the CouponModel that was clicked.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.app.xlyz.model.CouponModel

interface CouponClickListener {
    fun couponClick(coupon: CouponModel)
}
