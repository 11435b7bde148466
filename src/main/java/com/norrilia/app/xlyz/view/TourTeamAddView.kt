/*
 * View callback receiving the TourTeam created by an add.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourTeam

interface TourTeamAddView : BaseView {
    fun onAddSuccess(data: TourTeam)
}
