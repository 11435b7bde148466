/*
 * View callback that UpPassPresenterImpl calls after the password update succeeds.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface UpPassView : BaseView{

    fun upSuccess()
}
