/*
 * View contract receiving a single TyOrder.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TyOrder

interface OrderInfoView : BaseView {
    fun callbackOrder(order: TyOrder)
}
