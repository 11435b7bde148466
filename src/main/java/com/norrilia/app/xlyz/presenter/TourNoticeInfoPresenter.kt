/*
 * Presenter contract with a notice id setter, plus argument-free detail and void calls.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourNoticeInfoPresenter : BasePresenter {
    fun getNoticeDetail()
    fun setNoticeId(id: String)
    fun toVoidNotice()
}
