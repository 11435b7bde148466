/*
 * Presenter contract with a single data load that takes no arguments.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface CouponsPresenter : BasePresenter {
    fun loadData()
}
