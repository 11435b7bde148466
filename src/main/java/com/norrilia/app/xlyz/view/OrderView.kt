/*
 * View callback receiving the PayInfo of a payment result.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.PayInfo

interface OrderView : BaseView {
    fun callbackPayResult(payInfo: PayInfo)
}
