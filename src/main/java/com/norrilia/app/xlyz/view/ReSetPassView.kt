/*
 * View callback signalling a completed password reset.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface ReSetPassView : BaseView {

    fun regsetSuccess()
}
