/*
 * View callback receiving a possibly null StartLocModel.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.StartLocModel

interface StartLocView : BaseView {
    fun callbackData(bean: StartLocModel?)
}
