/*
 * View callback signalling that a submission succeeded.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface ApplyGuideView : BaseView {

    fun submitSuccess()

}
