/*
 * Location view contract. Because callbackData is overloaded, the argument type, LocationBean or
 * nullable LocationCity, picks which version runs.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.LocationBean
import com.norrilia.app.xlyz.model.LocationCity

interface LocationView : BaseView {
    fun callbackData(bean: LocationBean)
    fun callbackData(bean: LocationCity?)
    fun callbackLocData(bean: LocationCity?)
}
