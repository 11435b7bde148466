package com.norrilia.baseanimation.ui.customview.lodingdialog;

import android.app.Dialog;
import android.content.Context;

import com.norrilia.app.xlyz.R;

/**
 * 加载中对话框（与 com.wl.android.utils.LoadingDialog 同式）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        setContentView(R.layout.activity_custom_loding_dialog_layout);
        // Outside taps are ignored, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
