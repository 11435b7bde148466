/*
 * Presenter contract with one list request keyed by a single code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface BigMapSsdestPresenter : BasePresenter {
    fun getBigMapSsdestList(code: String)
}
