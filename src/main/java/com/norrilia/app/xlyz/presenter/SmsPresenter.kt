/*
 * Presenter contract to send a captcha by phone and type, or verify one with a listener.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface SmsPresenter : BasePresenter {
    fun sendCaptcha(phone: String,type:String)
    fun verifSMSCaptcha(phone: String, type: String,captcha: String, listener: () -> Unit)
}
