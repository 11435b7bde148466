/*
 * Presenter contract with an info load, a paged content load and a code setter.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface AlbumPresenter : BasePresenter {

    fun loadInfo()
    fun loadContents(page: Int)
    fun initCode(code: String)
}
