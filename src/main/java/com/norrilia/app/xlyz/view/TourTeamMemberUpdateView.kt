/*
 * View callback signalling that a member update succeeded.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface TourTeamMemberUpdateView : BaseView {
    fun onUpdateSuccess()
}
