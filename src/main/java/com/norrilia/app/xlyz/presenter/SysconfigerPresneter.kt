/*
 * Presenter contract taking a name and a callback that receives a non-null string-keyed map.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface SysconfigerPresneter : BasePresenter {
    fun configer(name: String, callback: (Map<String, Any>) -> Unit)
}
