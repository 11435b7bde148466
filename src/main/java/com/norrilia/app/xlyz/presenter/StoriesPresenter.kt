/*
 * Load-more presenter contract adding an info load and a type-and-code parameter setter.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BaseLoadMorePresenter

interface StoriesPresenter : BaseLoadMorePresenter {
    fun getInfo()
    fun setParam(type: String, code: String)
}
