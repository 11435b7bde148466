package com.norrilia.app.xlyz.gui;

import android.support.annotation.NonNull;

public interface ActiveSureListener {

    /**激活码
     * @return
     */
    @NonNull
    String getActiveSureCode();

    /**激活提示语
     * @return
     */
    String getActiveSureTips();

    /**激活确认按钮
     * @param code
     */
    void onSureCLick(String code);

}
