/*
 * Presenter contract with an argument-free setup call and a keyword search call.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface SearchPresenter : BasePresenter {
    fun initData()
    fun searchData(keywords: String)
}
