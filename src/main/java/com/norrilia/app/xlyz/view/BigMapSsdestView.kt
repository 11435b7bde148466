/*
 * View callback receiving a possibly null list of BigMapSsdest items.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.BigMapSsdest

interface BigMapSsdestView : BaseView {
    fun callback(data : List<BigMapSsdest>?)
}
