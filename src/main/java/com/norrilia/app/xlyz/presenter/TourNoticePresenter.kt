/*
 * Presenter contract with one argument-free notice load.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourNoticePresenter : BasePresenter {
    fun loadNotices()
}
