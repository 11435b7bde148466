/*
 * Presenter contract with one token request keyed by a key string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface UpTokenPresenter : BasePresenter {
    fun getToken(key: String)
}
