/*
 * View callback receiving possibly null ShareBean share info.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.ShareBean

interface ShareView : BaseView {
    fun callbackShareInfo(shareInfo: ShareBean?)
}
