/*
 * View contract extending BaseView with one argument-free callback.
 */
package com.norrilia.app.xlyz.presenter

import com.norrilia.android.plam.view.BaseView

interface TourTeamDeleteView : BaseView {
    fun callback()
}
