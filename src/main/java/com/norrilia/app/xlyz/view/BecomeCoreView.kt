/*
 * View contract that receives a UserInfo object through its single callback.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.UserInfo

interface BecomeCoreView : BaseView {
    fun callback(data : UserInfo)
}
