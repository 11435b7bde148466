/*
 * Member list contract: a deletion success signal, and a count delivered through backCount.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface TourTeamMemberView : BaseView {
    fun deleteMemberSuccess()
    fun backCount(count: Int)
}
