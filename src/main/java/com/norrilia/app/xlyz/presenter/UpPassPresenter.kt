/*
 * Presenter contract whose one update call takes two password strings.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface UpPassPresenter : BasePresenter {
    fun updatePassword(pass: String, password: String)
}
