/*
 * Contract for views that can show or hide a loading progress dialog and show a toast message.
 */
package com.norrilia.android.plam.view;

public interface BaseView {
    /**
     * 显示加载进度对话框
     */
    public void showProgress();

    /**
     * 隐藏加载进度对话框
     */
    public void hideProgress();

    /**
     * 显示toast提示
     */
    public void toast(String msg);
}
