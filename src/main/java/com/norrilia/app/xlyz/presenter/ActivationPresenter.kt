/*
 * Presenter contract adding one activation call that takes a single code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface ActivationPresenter : BasePresenter {
    fun activate(code: String)
}
