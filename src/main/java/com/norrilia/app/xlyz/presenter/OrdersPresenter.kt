/*
 * Load-more presenter contract that cancels a given TyOrder and sets a type string.
 */
package com.norrilia.app.xlyz.presenter

import com.norrilia.app.xlyz.model.TyOrder
import gmail.refinewang.presenter.BaseLoadMorePresenter

interface OrdersPresenter : BaseLoadMorePresenter {
    fun cancel(order: TyOrder)
    fun setType(type: String)
}
