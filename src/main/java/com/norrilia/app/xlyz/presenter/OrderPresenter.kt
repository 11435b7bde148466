/*
 * Presenter contract with two argument-free calls, one to create an order and one to pay again.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface OrderPresenter : BasePresenter {
    fun createOrder()
    fun rePay()
}
