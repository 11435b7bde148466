package com.norrilia.baseanimation.ui.customview.lodingdialog;

/**
 * Screens that can show and hide the loading dialog.
 */
public interface LoadingDialogListener {
    void showLoadingDialog();

    void hiddenLoadingDialog();
}
