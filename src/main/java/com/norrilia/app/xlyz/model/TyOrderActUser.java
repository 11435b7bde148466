/*
 * Describes a user who activated an order, with a phone number and a date in epoch milliseconds.
 * getFormatDate shows only the day and returns "-" for 0 or for any formatting exception.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 激活用户
 */
public class TyOrderActUser {
    final static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    @SerializedName(value = "order_date")
    public long date; //下单日期
    @SerializedName(value = "activation_phone")
    public String phone; //激活用户手机号码

    public String getFormatDate() {
        if (date == 0) return "-";
        try {
            return SDF.format(new Date(date));
        } catch (Exception ignore) {
            return "-";
        }
    }
}
