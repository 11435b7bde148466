/*
 * Presenter contract with two argument-free loads, one domestic and one abroad.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface TargetLocPresenter : BasePresenter {
    fun getDomesticCity()
    fun getAbroad()
}
