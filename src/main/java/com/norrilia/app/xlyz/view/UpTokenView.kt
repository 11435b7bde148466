/*
 * View receiving a token together with the key passed to UpTokenPresenterImpl.getToken.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.UpToken

interface UpTokenView : BaseView {
    fun callbackToken(key: String,token: UpToken)
}
