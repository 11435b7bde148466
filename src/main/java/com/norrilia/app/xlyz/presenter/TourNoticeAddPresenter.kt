/*
 * Presenter contract with two addNotice overloads; in both, the image may be null.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TourNoticeAddPresenter : BasePresenter {
    fun addNotice(content: String, img: String?, isUse: String)
    /**
     * Same as the first overload, plus a team id string.
     */
    fun addNotice(content: String, img: String?, isUse: String, teamId: String)
}
