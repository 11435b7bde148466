/*
 * Presenter contract with one argument-free list load.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourTeamPresenter : BasePresenter {
    fun loadList()
}
