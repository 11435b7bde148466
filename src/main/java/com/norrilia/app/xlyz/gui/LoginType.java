/*
 * Serializable set of modes a login screen can run in: SMS login, two registration variants and
 * password reset.
 */
package com.norrilia.app.xlyz.gui;

import java.io.Serializable;

public enum LoginType implements Serializable {
    /**
     * 短信登录
     */
    SMS_LOGIN,
    /**
     * 注册
     */
    REG,
    /**
     * fg方式注册
     */
    REG_GUIDE,
    /**
     * 重置密码
     */
    RESEST_PASSWORD
}
