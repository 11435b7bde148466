/*
 * Presenter contract with three city lookups; the coordinates it takes are strings, not numbers.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface LocationPresenter : BasePresenter {
    fun getCurrentPostCity(latitude: String, longitude: String)
    fun getCityInfoByName(cityName: String)
    fun getCityList()
}
