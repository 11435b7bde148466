/*
 * Presenter contract with one share-info request keyed by a single code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface SharePresenter : BasePresenter {
    fun getShareInfo(code: String)
}
