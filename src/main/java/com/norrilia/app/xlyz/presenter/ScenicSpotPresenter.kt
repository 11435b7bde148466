/*
 * Presenter contract with one data load keyed by a single code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface ScenicSpotPresenter : BasePresenter {
    fun loadData(code: String)
}
