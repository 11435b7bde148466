/*
 * View contract receiving album info, and album models one page at a time with the page number.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.AlbumInfo
import com.norrilia.app.xlyz.model.AlbumModel

interface AlbumView : BaseView {
    fun callback(info: AlbumInfo)
    fun callbackContents(page: Int,list: List<AlbumModel>)
}
