/*
 * Presenter contract with two calls that both take name, code and card strings.
 */
package com.norrilia.app.xlyz.presenter

import gmail.refinewang.presenter.BasePresenter

interface ApplyGuidePresenter : BasePresenter {
    fun applyGuide(name: String, code: String, card: String)
    /**
     * Takes the same name, code and card as applyGuide, plus a phone and a password.
     */
    fun guideRegister(phone: String, password: String, name: String, code: String, card: String)
}
