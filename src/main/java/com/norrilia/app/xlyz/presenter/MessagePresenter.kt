/*
 * Presenter contract taking an Android Context, with a message load and a notice confirmation by
 * id.
 */
package com.norrilia.app.xlyz.presenter

import android.content.Context
import gmail.refinewang.presenter.BasePresenter

interface MessagePresenter : BasePresenter {
    fun initContext(context: Context)
    fun loadMessages()
    fun confirmNotice(id: String)
}
