/*
 * A confirmation dialog whose tip text and code both come from the listener. OK forwards
 * getActiveSureCode to onSureCLick without closing; cancel and close hide it. rebuild refreshes
 * the tip on an existing instance.
 */
package com.norrilia.app.xlyz.gui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.databinding.DlgActivieCodeSureBinding

class ActiveSureDlg(context: Context, val listener: ActiveSureListener) : Dialog(context, R.style.Theme_Dialog_GM) {

    val binding: DlgActivieCodeSureBinding by lazy { DlgActivieCodeSureBinding.inflate(layoutInflater) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.lblTips.text = listener.getActiveSureTips()
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            hide()
        }
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            hide()
        }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            listener.onSureCLick(listener.getActiveSureCode())
        }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Call this after the listener's tips change. executePendingBindings applies pending binding
     * updates at once rather than on the next frame.
     */
    fun rebuild() {
        binding.lblTips.text = listener.getActiveSureTips()
        binding.executePendingBindings()
    }
}
