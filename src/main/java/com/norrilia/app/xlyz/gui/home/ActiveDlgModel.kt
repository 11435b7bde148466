/*
 * Supplies the texts and click handlers that ActiveDlg binds into its layout.
 */
package com.norrilia.app.xlyz.gui.home

interface ActiveDlgModel {

    fun payButtonText(): String

    fun showTip(): String

    fun clickCode()

    fun clickPay()
}
