/*
 * Screen where the user sets a new password for the phone number passed in through newIntent.
 * Clicking OK sends that phone and the typed password to the presenter. The presenter calls
 * regsetSuccess back, which returns RESULT_OK and closes the screen.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.presenter.ResetPasswordPresenter
import com.norrilia.app.xlyz.presenter.impl.ResetPasswordPresenterImpl
import com.norrilia.app.xlyz.view.ReSetPassView
import kotlinx.android.synthetic.main.ui_reset_password.*

class ReSetPasswordUI : BaseUI(), ReSetPassView, View.OnClickListener {

    companion object {
        fun newIntent(context: Context, phone: String): Intent {
            return Intent(context, ReSetPasswordUI::class.java).putExtra("phone", phone)
        }
    }

    val presetner: ResetPasswordPresenter by lazy {
        ResetPasswordPresenterImpl(this)
    }
    // Set when the screen is created, so a tap within 600 ms of opening is dropped too.
    var lastClickTime: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_reset_password)
        btn_ok.setOnClickListener(this)
    }

    override fun regsetSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Debounce: after a click at 5000 ms, a tap at 5400 is ignored (400 < 600), while one at
        // 5700 goes through.
        if (now - lastClickTime < 600) return
        lastClickTime = now
        presetner.resetPassword(intent.getStringExtra("phone"), et_pass.text.toString())
    }
}
