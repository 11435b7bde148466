/*
 * View receiving the possibly null WeatherModel that WeatherPresenterImpl fetches.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.WeatherModel

interface WeatherView : BaseView {
    fun callbackData(bean: WeatherModel?)
}
