/*
 * View receiving a title with a map URL, and separately a map URL to load.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface AreaTargetView : BaseView {
    fun callbackTitleAndMap(title: String,mapUrl: String)
    fun loadMap(url: String)
}
