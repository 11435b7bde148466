/*
 * Presenter contract with one registration call taking a phone and a password.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface RegisterPresenter : BasePresenter {
    fun reg(phone: String, password: String)
}
