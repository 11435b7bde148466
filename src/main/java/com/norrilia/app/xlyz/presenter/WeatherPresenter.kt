/*
 * Presenter contract whose weather request accepts nullable latitude and longitude strings.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface WeatherPresenter : BasePresenter {
    fun getWeather(latitude: String?, longitude: String?)
}
