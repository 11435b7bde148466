/*
 * View contract receiving a list of TourTeam items.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourTeam

interface TourTeamView : BaseView {
    fun callbackTeams(teams: List<TourTeam>)
}
