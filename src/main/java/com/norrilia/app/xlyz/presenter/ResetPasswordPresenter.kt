/*
 * Presenter contract with one reset call taking a phone and a password.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface ResetPasswordPresenter : BasePresenter {
    fun resetPassword(phone: String, password: String)
}
