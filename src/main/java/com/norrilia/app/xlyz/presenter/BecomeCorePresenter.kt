/*
 * Standalone contract with one no-argument call; unlike the others, it extends no base presenter.
 */
package com.norrilia.app.xlyz.presenter

interface BecomeCorePresenter {
    fun becomeCore()
}
