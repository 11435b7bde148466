/*
 * View contract receiving the list of TourRoute items.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourRoute

interface TourRouteDescView : BaseView {
    fun callback(data: List<TourRoute>)
}
