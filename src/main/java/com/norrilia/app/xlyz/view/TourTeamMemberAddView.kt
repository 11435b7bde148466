/*
 * View callback signalling that a member was added.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface TourTeamMemberAddView : BaseView {
    fun onAddSuccess()
}
