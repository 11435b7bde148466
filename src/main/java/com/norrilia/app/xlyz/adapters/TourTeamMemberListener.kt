/*
 * Callback that takes a TourTeamMember; TourTeamMemberAdapter attaches it to each item it binds.
 */
package com.norrilia.app.xlyz.adapters

import com.norrilia.app.xlyz.model.TourTeamMember

interface TourTeamMemberListener {
    fun doDelete(data: TourTeamMember)
}
