/*
 * Presenter contract with two login calls, one taking a password and one a code.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface LoginPresenter : BasePresenter {
    fun login(phone: String, password: String)
    fun verCodelogin(phone: String, code: String)
}
