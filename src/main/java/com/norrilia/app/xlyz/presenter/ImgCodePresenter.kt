/*
 * Presenter contract whose one call takes a uuid, a captcha and a no-argument listener.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface ImgCodePresenter : BasePresenter {
    fun verifyImgCode(uuid: String, captcha: String, listener: () -> Unit)
}
