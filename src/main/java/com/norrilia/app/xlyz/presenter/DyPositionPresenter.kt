/*
 * Presenter contract whose one request reports through a callback taking a nullable string-keyed
 * map.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface DyPositionPresenter : BasePresenter {
    fun getDyPosition(callback: (Map<String, Any>?) -> Unit)
}
