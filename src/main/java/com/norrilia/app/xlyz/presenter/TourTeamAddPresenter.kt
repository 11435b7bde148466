/*
 * Presenter contract that adds a team from four string arguments.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourTeamAddPresenter : BasePresenter {
    fun addTeam(st:String,ot:String,name:String,code:String)
}
