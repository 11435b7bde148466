/*
 * Shows a themed loading dialog with a fixed layout; outside touches do not dismiss it.
 */
package com.wl.android.utils;

import android.app.Dialog;
import android.content.Context;

import com.norrilia.app.xlyz.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        setContentView(R.layout.activity_custom_loding_dialog_layout);
        setCanceledOnTouchOutside(false);
    }
}
