/*
 * Lets the user order the item described by an AlbumInfo extra, optionally with a coupon, and
 * hands the order to a payment screen. onCreate fills the price rows, and the quantity listener
 * and coupon switch update ap (total before discount), dp (discount) and the request map data,
 * then call updatePrice to show the real price as ap minus dp. A coupon is picked in CouponsUI
 * under request 205 and arrives as JSON in onActivityResult. Submitting opens PayWayUI under
 * request 100, and its OK result closes this screen with OK too.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.PayWayUI
import com.norrilia.app.xlyz.gui.my.CouponsUI
import com.norrilia.app.xlyz.model.AlbumInfo
import com.norrilia.app.xlyz.model.CouponModel
import com.orhanobut.hawk.Hawk
import gmail.refinewang.view.AmountView
import gmail.refinewang.view.LineControllerView
import java.math.BigDecimal
import java.util.Locale

class BuyActiveUI : BaseUI() {

    /**
     * Coupon chosen in CouponsUI and parsed in onActivityResult; null when none is picked or after
     * the coupon switch is unchecked.
     */
    var couponModel: CouponModel? = null
    /**
     * Request fields handed to PayWayUI on submit: order_num, album_code, user_id, is_coupon and
     * coupon_id, all as strings.
     */
    val data = HashMap<String, String>()
    /**
     * Discount currently applied, set by updatePrice; the shown real price is ap minus dp.
     */
    var dp = BigDecimal.ZERO
    /**
     * Total before discount, the unit price times the chosen amount.
     */
    var ap = BigDecimal.ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the info extra the screen shows a toast and closes before any layout is set, so
        // the rest of onCreate can rely on info being present.
        if (!intent.hasExtra("info")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_buy_active)
        // Stored user id, or an empty string when none is saved; it is sent as user_id.
        val id = Hawk.get("U.Info.Id", "")
        val info: AlbumInfo = intent.getSerializableExtra("info") as AlbumInfo

        val album_name: TextView = findViewById(R.id.album_name)
        album_name.text = info.album_name

        val single_price: TextView = findViewById(R.id.single_price)
        single_price.text = String.format(Locale.CHINA, "单   价：¥%1\$s", info.price)
        val all_price: LineControllerView = findViewById(R.id.all_price)
        all_price.setContent(String.format(Locale.CHINA, "¥%1\$s", info.price))

        val real_price: TextView = findViewById(R.id.real_price)
        real_price.text = String.format(Locale.CHINA, "¥%1\$s", info.price)

        // Defaults to one copy, so an order can be submitted without touching the amount view.
        data["order_num"] = "1"
        // In IS_TOUR mode the editable AmountView is shown; otherwise a fixed text view takes its
        // place and the quantity stays at one.
        if (MainUI.IS_TOUR) {
            val amount_view: AmountView = findViewById(R.id.amount_view)
            amount_view.visibility = View.VISIBLE
            val amount_view_1: TextView = findViewById(R.id.amount_view_1)
            amount_view_1.visibility = View.GONE
        } else {
            val amount_view: AmountView = findViewById(R.id.amount_view)
            amount_view.visibility = View.GONE
            val amount_view_1: TextView = findViewById(R.id.amount_view_1)
            amount_view_1.visibility = View.VISIBLE
        }

        ap = BigDecimal(info.price)
        val amount_view: AmountView = findViewById(R.id.amount_view)
        // Each amount change recomputes ap, e.g. price 12.5 and amount 3 give 37.5, shown as
        // ¥37.50, then reruns updatePrice so a coupon is rechecked against the new total.
        amount_view.setOnAmountChangeListener { view, amount ->
            data["order_num"] = amount.toString()
            ap = BigDecimal(info.price).multiply(BigDecimal(amount))
            val all_price_1: LineControllerView = findViewById(R.id.all_price)
            all_price_1.setContent(String.format(Locale.CHINA, "¥%1\$s", ap.setScale(2, BigDecimal.ROUND_HALF_UP).toString()))
            updatePrice()
        }
        data["album_code"] = info.album_code
        data["user_id"] = id
        data["is_coupon"] = "0"

        val coupon: LineControllerView = findViewById(R.id.coupon)
        coupon.setCheckListener { view, checked ->
            if (checked) {
                // The chosen coupon comes back under request code 205 in onActivityResult.
                startActivityForResult(CouponsUI.newIntent(this), 205)
            } else {
                // Unchecking drops the coupon and its discount, resets the coupon request fields,
                // blanks both coupon rows and shows the full price again.
                data["is_coupon"] = "0"
                data["coupon_id"] = ""
                couponModel = null
                dp = BigDecimal.ZERO
                val coupon_1: LineControllerView = findViewById(R.id.coupon)
                coupon_1.setContent("")
                val discount: LineControllerView = findViewById(R.id.discount)
                discount.setContent("")
                updatePrice()
            }
        }

        val btn_submit: TextView = findViewById(R.id.btn_submit)
        // Passes the request map and the displayed real price text, ¥ sign included, to PayWayUI
        // under request code 100.
        btn_submit.setOnClickListener {
            val real_price: TextView = findViewById(R.id.real_price)
            startActivityForResult(PayWayUI.newIntent(this, data, real_price.text.toString()), 100)
        }
    }

    // Applies the selected coupon to the total and refreshes the shown prices.
    fun updatePrice() {
        // With no coupon selected only the final line runs, showing ap minus the current dp.
        if (couponModel != null) {
            val coupon = couponModel!!
            if (coupon.isUse) {
                // Type 1 is a fixed amount c; cuse is its minimum spend, where zero means no
                // minimum.
                if (coupon.type == 1) {
                    val c = coupon.price.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                    if (coupon.cuse.compareTo(BigDecimal.ZERO) == 0) {
                        // Without a minimum the discount is capped at the total: ap 30 and c 10
                        // give dp 10 and ¥20.00, while c 40 gives dp 30; the ¥0 set here is
                        // replaced by ¥0.00 at the end.
                        if ((ap - c).toFloat() > 0) {
                            dp = c
                            val couponV: LineControllerView = findViewById(R.id.coupon)
                            couponV.setContent("-￥" + c.setScale(2, BigDecimal.ROUND_HALF_UP))
                            val dis: LineControllerView = findViewById(R.id.discount)
                            dis.setContent("-￥" + c.setScale(2, BigDecimal.ROUND_HALF_UP))
                        } else {
                            dp = ap
                            val couponV: LineControllerView = findViewById(R.id.coupon)
                            couponV.setContent("-￥" + ap.setScale(2, BigDecimal.ROUND_HALF_UP))
                            val dis: LineControllerView = findViewById(R.id.discount)
                            dis.setContent("-￥" + ap.setScale(2, BigDecimal.ROUND_HALF_UP))
                            val real: TextView = findViewById(R.id.real_price)
                            real.text = "¥0"
                        }
                        data["is_coupon"] = "1"
                        data["coupon_id"] = coupon.id
                    } else {
                        // With a minimum, the coupon applies only when ap reaches cuse; e.g. cuse
                        // 100 and ap 80 drop the discount and clear both coupon rows.
                        if (ap >= coupon.cuse) {
                            dp = c
                            val couponV: LineControllerView = findViewById(R.id.coupon)
                            couponV.setContent("-￥" + c.setScale(2, BigDecimal.ROUND_HALF_UP))
                            val dis: LineControllerView = findViewById(R.id.discount)
                            dis.setContent("-￥" + c.setScale(2, BigDecimal.ROUND_HALF_UP))
                            data["is_coupon"] = "1"
                            data["coupon_id"] = coupon.id
                        } else {
                            dp = BigDecimal.ZERO
                            data["is_coupon"] = "0"
                            data["coupon_id"] = ""
                            val coupon_1: LineControllerView = findViewById(R.id.coupon)
                            coupon_1.setContent("")
                            val discount: LineControllerView = findViewById(R.id.discount)
                            discount.setContent("")
                        }
                    }
                } else if (coupon.type == 2) {
                    dp = ap - ap.multiply(coupon.discount).divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_DOWN)
                    val couponV: LineControllerView = findViewById(R.id.coupon)
                    couponV.setContent("-￥" + dp)
                    val dis: LineControllerView = findViewById(R.id.discount)
                    dis.setContent("-￥" + dp)
                    data["is_coupon"] = "1"
                    data["coupon_id"] = coupon.id
                }
            } else {
                // A coupon whose isUse is false is handled like no coupon, resetting the discount
                // and the coupon request fields.
                dp = BigDecimal.ZERO
                data["is_coupon"] = "0"
                data["coupon_id"] = ""
                val coupon: LineControllerView = findViewById(R.id.coupon)
                coupon.setContent("")
                val discount: LineControllerView = findViewById(R.id.discount)
                discount.setContent("")
            }
        }
        val real: TextView = findViewById(R.id.real_price)
        // Rounds half-up to two places, so the price always shows two decimals.
        real.text = String.format(Locale.CHINA, "¥%1\$s", (ap - dp).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Here data is the result Intent, shadowing the request map field; the coupon arrives as a
        // JSON string under the data extra.
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val info = data.getStringExtra("data")
                couponModel = Gson().fromJson(info, CouponModel::class.java)
                updatePrice()
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {

        /**
         * Puts no info extra, so onCreate would show the toast and finish at once.
         */
        @Deprecated("Test")
        fun newIntent(context: Context): Intent {
            return Intent(context, BuyActiveUI::class.java)
        }

        /**
         * Supplies the AlbumInfo that onCreate requires under the info key.
         */
        fun newIntent(context: Context, info: AlbumInfo): Intent {
            return Intent(context, BuyActiveUI::class.java)
                .putExtra("info", info)
        }
    }

}
