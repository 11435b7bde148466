/*
 * Payment parameters returned by the server, plus the order number, name and amount; the JSON key
 * package maps to packageValue because package is a Java keyword.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

public class PayInfo {
    public String appid;//微信APPID
    public String partnerid;//商户号
    public String prepayid;//预支付交易会话ID
    @SerializedName("package")
    public String packageValue;//扩展字段
    public String noncestr;//随机字符串
    public String timestamp;//时间戳
    public String sign;//签名
    public String orderStr;//orderPayInfo
    public String order_number;
    public String order_name;
    public String money;
}
