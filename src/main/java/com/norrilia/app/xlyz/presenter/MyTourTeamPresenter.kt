/*
 * Presenter contract with one argument-free request for team info.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface MyTourTeamPresenter : BasePresenter {
    fun getMyTeamInfo()
}
