/*
 * View contract receiving a list of CouponModel items.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.CouponModel

interface CouponsView : BaseView {
    fun callback(list: List<CouponModel>)
}
