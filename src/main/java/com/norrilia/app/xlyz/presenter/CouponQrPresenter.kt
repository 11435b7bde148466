/*
 * Presenter contract whose one scan call takes a part code and a type string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface CouponQrPresenter : BasePresenter {
    fun scanQRcode(partCode: String, type: String)
}
