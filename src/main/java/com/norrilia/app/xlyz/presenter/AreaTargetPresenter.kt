/*
 * Load-more presenter contract adding a data load keyed by one code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BaseLoadMorePresenter

interface AreaTargetPresenter : BaseLoadMorePresenter {
    fun loadData(code: String)
}
