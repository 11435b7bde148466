/*
 * Presenter contract with one route info request keyed by a single code string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourRouteDescPresenter : BasePresenter {
    fun getTourRouteInfo(code: String)
}
