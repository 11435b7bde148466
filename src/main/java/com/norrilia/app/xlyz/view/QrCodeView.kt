/*
 * View callback receiving a possibly null BaseResponse on success.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.BaseResponse

interface QrCodeView : BaseView {
    fun success(response: BaseResponse?)
}
