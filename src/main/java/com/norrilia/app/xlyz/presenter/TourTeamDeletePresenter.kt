/*
 * Presenter contract with one delete call keyed by an id string.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourTeamDeletePresenter : BasePresenter {
    fun delete(id: String)
}
