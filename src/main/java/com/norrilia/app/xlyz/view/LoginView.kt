/*
 * View callback receiving the UserInfo after a successful login.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.UserInfo

interface LoginView : BaseView {
    fun loginSuccess(userInfo: UserInfo)
}
