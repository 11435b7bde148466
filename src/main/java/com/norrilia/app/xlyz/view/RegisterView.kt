/*
 * View callback signalling that registration succeeded.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface RegisterView : BaseView {

    fun regSuccess()

}
