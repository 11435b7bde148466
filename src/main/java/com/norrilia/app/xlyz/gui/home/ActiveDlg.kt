/*
 * Shows a themed dialog whose data-bound layout is driven by an ActiveDlgModel; the binding is
 * inflated lazily, so setActiveDlgModel works before or after onCreate, and the close button only
 * hides the dialog.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.databinding.DlgActivieBinding

class ActiveDlg(context: Context) : Dialog(context, R.style.Theme_Dialog_GM) {

    val binding by lazy { DlgActivieBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val v: ImageView = findViewById(R.id.btn_close)
        v.setOnClickListener { hide() }
    }

    fun setActiveDlgModel(model: ActiveDlgModel) {
        binding.activeDlgModel = model
        binding.executePendingBindings()
    }
}
