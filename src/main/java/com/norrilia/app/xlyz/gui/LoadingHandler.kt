/*
 * Shows or hides a loading dialog from posted messages: what 1 shows it, what 0 cancels it, and
 * any other value is ignored.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.os.Handler
import android.os.Message

import com.wl.android.utils.LoadingDialog

class LoadingHandler(val mLoadingDialog: LoadingDialog?, val activity: Activity?) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Nothing is done without both a dialog and an activity, or once the activity is
        // finishing, so the dialog is never touched on a closing screen.
        if (mLoadingDialog == null || activity == null) {
            return
        }
        if (activity!!.isFinishing) {
            return
        }
        when (msg!!.what) {
            0 //关闭loading
            -> if (mLoadingDialog.isShowing) {
                mLoadingDialog.cancel()
            }
            1 //显示loading
            ->
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show()
                }
            else -> {
            }
        }
    }
}
