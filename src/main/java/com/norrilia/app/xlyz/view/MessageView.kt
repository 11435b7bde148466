/*
 * View contract receiving a list of TourNotice messages.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.TourNotice

interface MessageView : BaseView{
    fun callbackMessages(messages: List<TourNotice>)
}
