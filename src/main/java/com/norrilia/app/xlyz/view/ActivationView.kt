/*
 * Callback contract a screen implements to learn that activation finished.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView

interface ActivationView : BaseView {
    fun onActivateCallback()
}
