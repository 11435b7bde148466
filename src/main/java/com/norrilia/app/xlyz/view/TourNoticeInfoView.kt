/*
 * Notice detail contract receiving a TourNotice and a success signal from toVoidSuccess.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourNotice

interface TourNoticeInfoView : BaseView {
    fun onInfoCallback(noticeInfo: TourNotice)
    fun toVoidSuccess()
}
