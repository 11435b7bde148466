/*
 * Presenter contract with one info lookup keyed by an order number string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface OrderInfoPresenter : BasePresenter {
    fun getInfo(orderNumber: String)
}
