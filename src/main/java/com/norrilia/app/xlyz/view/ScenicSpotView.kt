/*
 * Scenic spot contract receiving SsDestInfo, a route list, and further ScenicSpotModel lists
 * passed to appendAlbum.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.ScenicSpotModel
import com.norrilia.app.xlyz.model.SsDestInfo

interface ScenicSpotView : BaseView{
    fun callbackInfo(info: SsDestInfo)
    fun callbackRoutes(list: List<ScenicSpotModel>)
    fun appendAlbum(list: List<ScenicSpotModel>)
}
