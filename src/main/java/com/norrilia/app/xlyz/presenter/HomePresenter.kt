/*
 * Presenter contract with two argument-free loads, one for data and one for ads.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface HomePresenter : BasePresenter {
    fun loadData()
    fun loadAd()
}
