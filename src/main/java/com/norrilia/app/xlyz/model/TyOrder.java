/*
 * Holds one order as Gson reads it through the SerializedName keys, and turns its raw codes and
 * epoch-millisecond times into Chinese display strings. It also starts the pay, detail and album
 * screens for the order and sends cancel to the presenter. The action methods depend on state
 * injected after parsing, so setContext and setPresenter must run before them.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.gui.PayWayUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.OrderInfoUI;
import com.norrilia.app.xlyz.presenter.OrdersPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TyOrder {
    /**
     * SDF is shared by the order and payment dates and has second precision, while SDF2 gives
     * minute precision for the validity term.
     */
    final static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    final static SimpleDateFormat SDF2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public String id; //订单ID
    @SerializedName(value = "album_code")
    public String code; //代码
    @SerializedName(value = "album_name")
    public String name; //名称
    @SerializedName(value = "album_list_img")
    public String img; //图片
    @SerializedName(value = "order_num")
    public String num; //套数
    @SerializedName(value = "unit_price")
    public String price; //单价
    @SerializedName(value = "actual_amount")
    public String amount; //合计金额
    @SerializedName(value = "order_number")
    public String orderNumber; //编号
    @SerializedName(value = "term_validity")
    public long termValidity; //有效期限
    @SerializedName(value = "is_coupon")
    public String isCoupon; //是否用优惠券
    @SerializedName(value = "coupon_type")
    public String couponType; //优惠券类型
    @SerializedName(value = "coupon_price")
    public String couponPrice; //优惠券金额
    @SerializedName(value = "purchase_type")
    public String purchaseType; //订单类型 1-激活码
    @SerializedName(value = "activation_code")
    public String activationCode; //激活码
    @SerializedName(value = "order_status")
    public int status; //订单状态 4-关闭 5-等待 6-取消 7-使用中或失效
    @SerializedName(value = "activation_status")
    public String activationStatus; //激活状态 1-等待激活 2-使用中 3-失效
    @SerializedName(value = "activatingUser")
    public List<TyOrderActUser> activatingUser; //激活用户信息
    @SerializedName(value = "order_date")
    private long date; //下单日期
    @SerializedName(value = "pay_time")
    private long payTime = 0;//支付时间
    @SerializedName(value = "destination_type")
    private String destType;//目的地类型 1-国家 2-城市 3-景点 4-二级景点
    @SerializedName(value = "explanAlbumDest")
    private TyOrderDest dest; // 目的地
    /**
     * This field and totalnum have no SerializedName, so their JSON keys must match the field
     * names exactly.
     */
    public String activationnum; //激活码数量
    public String totalnum; //总激活次数

    @SerializedName(value = "pch_type")
    private String pchType; //pch类型 1、2 为购买

    /**
     * Both fields are transient, so Gson skips them, and info() can serialize this object without
     * touching the Context or presenter.
     */
    private transient Context context;
    private transient OrdersPresenter presenter;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPresenter(OrdersPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Pattern.matches needs the whole string to match, so only exactly "1" or "2" counts as a
     * purchase; null, "12" or " 1" fall through to the activation label.
     */
    public String formatFchType() {
        if (pchType != null && Pattern.matches("[12]", pchType))
            return "购买";
        return "激活";
    }

    //订单状态
    public String formatStatus() {
        switch (status) {
            case 4:
                return "交易关闭";
            case 5:
                return "等待付款";
            case 6:
                return "订单取消";
            case 7:
                // Status 7 splits further: purchase type "1" with activation "1" is waiting for
                // activation, and activation "3" is expired whatever the purchase type. Anything
                // else, for example purchase "2" with activation "1", shows as in use.
                if ("1".equals(purchaseType) && "1".equals(activationStatus))
                    return "等待激活";
                else if ("3".equals(activationStatus))
                    return "已失效";
                else
                    return "使用中";
            default:
                return "";
        }
    }

    //结果
    public String formatResult() {
        // The activation code replaces the total only for status 7, purchase type "1" and
        // activation "2". For example, num "3" and code "K9" give 共3份 激活码：K9, and otherwise num
        // "3" and amount "99" give 共3份 合计：￥99.
        if (status == 7 && "1".equals(purchaseType) && "2".equals(activationStatus))
            return String.format(Locale.CHINA, "共%1$s份 激活码：%2$s", num, activationCode);
        return String.format(Locale.CHINA, "共%1$s份 合计：￥%2$s", num, amount);
    }

    //目的地
    public String formatDest() {
        if (destType == null) return "";
        // dest must be non-null whenever destType is "1" to "4". Type 1 yields the continent name
        // and type 2 the country name. Type 3 joins country and city with "、", and type 4 also
        // adds the ssdest name.
        switch (destType) {
            case "1": // 国家
                return dest.continent_name;
            case "2": // 城市
                return dest.country_name;
            case "3": // 景点
                return String.format(Locale.CHINA, "%1$s、%2$s", dest.country_name, dest.city_name);
            case "4": // 二级景点
                return String.format(Locale.CHINA, "%1$s、%2$s、%3$s", dest.country_name, dest.city_name, dest.ssdest_name);
            default:
                return "";
        }
    }

    public String getFormatDate() {
        // A value of 0 marks an unset time. Other values are read as epoch milliseconds, and any
        // formatting exception also yields "-".
        if (date == 0) return "-";
        try {
            return SDF.format(new Date(date));
        } catch (Exception ignore) {
            return "-";
        }
    }

    //支付时间
    public String getFormatPayDate() {
        if (payTime == 0)
            return "-";
        try {
            return SDF.format(new Date(payTime));
        } catch (Exception ignore) {
            return "-";
        }
    }

    public String getFormatTermValidity() {
        if (termValidity == 0) return "-";
        try {
            return SDF2.format(new Date(termValidity));
        } catch (Exception ignore) {
            return "-";
        }
    }

    public void cancel() {
        // This delegates to the presenter, so setPresenter must have been called first.
        presenter.cancel(this);
    }

    public void pay() {
        // Only the order number goes into the parameter map; the amount travels separately as a
        // display string prefixed with ￥.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_number", orderNumber);
        context.startActivity(PayWayUI.Companion.newIntent(context, map, "￥" + amount));
    }

    public void info() {
        // Serializes the whole order without its transient fields and hands the JSON string to the
        // order detail screen's intent.
        String json = new Gson().toJson(this);
        context.startActivity(OrderInfoUI.Companion.newIntent(context, json));
    }

    public void album() {
        // Opens the album screen using the order's album name and code.
        context.startActivity(AlbumUI.Companion.newIntent(context, name, code));
    }
}
