/*
 * Lets the user change their password. Tapping OK sends the old and new entries, unchecked here,
 * to the presenter, which reports success through upSuccess. That shows a toast and closes the
 * screen.
 */
package com.norrilia.app.xlyz.gui.my

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.presenter.UpPassPresenter
import com.norrilia.app.xlyz.presenter.impl.UpPassPresenterImpl
import com.norrilia.app.xlyz.view.UpPassView

import kotlinx.android.synthetic.main.ui_my_pass.*

class PassUI : BaseUI(), UpPassView {
    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, PassUI::class.java)
        }
    }

    val presentner: UpPassPresenter by lazy { UpPassPresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_my_pass)
        btn_ok.setOnClickListener {
            // et_pass holds the current password and et_password the new one. Both are read as raw
            // text when the button is clicked and may be empty.
            val old = et_pass.text.toString()
            val new = et_password.text.toString()
            presentner.updatePassword(old, new)
        }
    }

    override fun upSuccess() {
        Ty2Application.showToast("修改成功")
        finish()
    }
}
