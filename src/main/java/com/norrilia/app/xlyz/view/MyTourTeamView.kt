/*
 * View callback receiving a possibly null TourTeam.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourTeam

interface MyTourTeamView : BaseView {
    fun callbackTeam(team: TourTeam?)
}
