/*
 * Presenter contract with one lookup taking latitude and longitude as strings.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface StartLocPresenter : BasePresenter {
    fun getCurrentPostCity(latitude: String, longitude: String)
}
