/*
 * Presenter contract that adds a member, by name and phone, to a team id.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourTeamMemberAddPresenter : BasePresenter {
    fun addMember(teamId: String, name: String, phone: String)
}
