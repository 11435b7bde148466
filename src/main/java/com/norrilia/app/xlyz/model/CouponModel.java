/*
 * One coupon read from JSON, with display helpers for a list row. Validity dates, value, kind and
 * minimum spend are formatted as Chinese text, and clickUse hands the coupon to an optional
 * listener. Type 1 is a fixed amount and type 2 a percentage; any other type yields empty value
 * and kind text.
 */
package com.norrilia.app.xlyz.model;

import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.view.CouponClickListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponModel {
    /**
     * Epoch milliseconds, as passed to new Date in getFormatDateTime.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("coupon_type")
    public int type = 0;
    @SerializedName("id")
    public String id;
    @SerializedName("is_use")
    public int use = -1;
    @SerializedName("is_guoqi")
    public int timeout = 1;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("coupon_discount")
    public BigDecimal discount;
    @SerializedName("coupon_price")
    public BigDecimal price;
    /**
     * Gson uses the no-arg constructor, so ZERO stays when the key is absent. An explicit JSON
     * null sets this to null, and getFormatUse then throws.
     */
    @SerializedName("coupon_use")
    public BigDecimal cuse = BigDecimal.ZERO;
    private transient CouponClickListener couponClickListener;
    /// 格式化 YYYY/MM/DD
    final static transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    public void setCouponClickListener(CouponClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    public CouponModel() {
    }

    public CouponModel(int type) {
        this.type = type;
    }

    public String getFormatDateTime() {
        try {
            return String.format(Locale.CHINA, "有效期：%1$s-%2$s", sdf.format(new Date(startTime)), sdf.format(new Date(endTime)));
        } catch (Exception e) {
            return "";
        }
    }

    public String getFormatPrice() {
        if (1 == type) {
            // A price of 20 gives "￥20"; a null price prints as "￥null".
            return "￥" + price;// 优惠卷金额
        } else if (2 == type) {
            // A discount of 85 gives "85%".
            return discount + "%";//discount 打折优惠
        } else {
            return "";
        }
    }


    public String getFormatType() {
        if (1 == type) {
            return "分享返利优惠券";
        } else if (2 == type) {
            return "线下返利优惠券";
        } else {
            return "";
        }
    }

    public String getFormatUse() {
        // compareTo ignores scale, so 0.00 also counts as zero. A value of 100 gives "满￥100使用",
        // and a negative value gives empty text.
        if (cuse.compareTo(BigDecimal.ZERO) == 0) {
            return "全场通用，无门槛使用";
        }
        if (cuse.compareTo(BigDecimal.ZERO) == 1) {
            return String.format(Locale.CHINA, "满￥%1$s使用", cuse);
        }
        return "";
    }

    public boolean getIsUse() {
        // With the defaults (use -1, timeout 1) this is false until JSON supplies is_use 0;
        // is_guoqi 2 makes it false regardless.
        return timeout != 2 && use == 0;
    }

    public void clickUse() {
        if (couponClickListener != null)
            couponClickListener.couponClick(this);
    }
}
