/*
 * Presenter contract that updates the member with the given id using a name and phone.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourTeamMemberUpdatePresenter : BasePresenter {
    fun updateMember(id: String, name: String, phone: String)
}
