/*
 * View callback signalling that a notice was added.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface TourNoticeAddView : BaseView {
    fun addSuccess()
}
