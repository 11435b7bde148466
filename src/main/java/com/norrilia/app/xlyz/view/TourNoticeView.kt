/*
 * View contract receiving a list of TourNotice items.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourNotice

interface TourNoticeView : BaseView{
    fun onCallbackNotices(notices: List<TourNotice>)
}
