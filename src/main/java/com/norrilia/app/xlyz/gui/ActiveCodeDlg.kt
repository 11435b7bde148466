/*
 * Collects an activation code in a dialog that cannot be cancelled, then hands it to the listener.
 * On creation it prefills the field from the first clipboard item, then overwrites the clipboard
 * with empty text. On OK it rejects empty input and extracts an eight-character code from labelled
 * text when the input is not already eight long. Finally it clears the field and calls
 * onClickCodeOk.
 */
package com.norrilia.app.xlyz.gui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.DlgActivieCodeInputBinding

class ActiveCodeDlg(context: Context, val listener: ActiveCodeListener) : Dialog(context, R.style.Theme_Dialog_GM) {
    interface ActiveCodeListener {
        fun onClickCodeOk(code: String)
    }

    /**
     * Lazy, so the binding is inflated on first access in onCreate and its root becomes the
     * content view.
     */
    val binding: DlgActivieCodeInputBinding by lazy { DlgActivieCodeInputBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            // hide keeps the dialog object, so the same instance can be shown again.
            hide()
        }
        // prefill the code from the clipboard, then clear the clipboard
        val mgr = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val p = mgr.primaryClip
        if (p != null && p.itemCount > 0) {
            val abc = p.getItemAt(0)?.text
            findViewById<EditText>(R.id.et_code).setText(abc)
            mgr.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            if (code.isEmpty()) {
                Ty2Application.showToast("请输入激活码")
                return@setOnClickListener
            }
            var realCode = code
            // pasted text: take the 8 characters following the label
            if (realCode.length != 8) {
                val index = realCode.indexOf("激活码：", 0, false)
                if (index > -1) {
                    val endIndex = index + 12
                    if (endIndex <= code.length) {
                        realCode = code.substring(index + 4, endIndex)
                    }
                }
            }

            // The field is cleared before the listener runs, so a reopened dialog starts empty.
            findViewById<EditText>(R.id.et_code).setText("")
            listener.onClickCodeOk(realCode)
        }

        // Back and outside taps do not close the dialog; only btn_close hides it, and OK leaves it
        // open.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
