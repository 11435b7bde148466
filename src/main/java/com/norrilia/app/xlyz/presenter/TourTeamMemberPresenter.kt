/*
 * Load-more presenter contract with a team id setter and member deletion by id.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BaseLoadMorePresenter

interface TourTeamMemberPresenter : BaseLoadMorePresenter {
    fun setParam(teamId: String)
    fun deleteTeamMember(id: String)
}
