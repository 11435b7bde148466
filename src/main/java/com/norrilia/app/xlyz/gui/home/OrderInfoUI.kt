/*
 * Shows the details of one order in an activity that is opened through one of the companion
 * factories, with either a JSON order in the "data" extra or an order number in the "orderNum"
 * extra. onCreate checks the extras and inflates the data-binding layout. For a JSON order it
 * binds the parsed order straight away, so the screen has content before any fetch. Each onResume
 * asks the presenter to load the order by the stored orderNumber, and the presenter's
 * callbackOrder rebinds the whole screen and wires the pay button. orderNumber is the state shared
 * between these steps, so it must be set in onCreate before onResume reads it.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.UiOrderInfoBinding
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.PayWayUI
import com.norrilia.app.xlyz.model.TyOrder
import com.norrilia.app.xlyz.model.TyOrderActUser
import com.norrilia.app.xlyz.presenter.OrderInfoPresenter
import com.norrilia.app.xlyz.presenter.impl.OrderInfoPresenterImpl
import com.norrilia.app.xlyz.view.OrderInfoView

import java.util.Locale

class OrderInfoUI : BaseUI(), OrderInfoView {
    /**
     * Created lazily on first access, which is the first onResume, and given this activity as its
     * view.
     */
    val presenter: OrderInfoPresenter by lazy { OrderInfoPresenterImpl(this) }

    lateinit var binding: UiOrderInfoBinding

    /**
     * Set on both successful branches of onCreate and read by onResume and by the pay button's
     * click handler.
     */
    lateinit var orderNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either extra is enough. With neither, the early return happens before setContentView, so
        // binding and orderNumber stay uninitialised and the activity is finished.
        if (!intent.hasExtra("data") && !intent.hasExtra("orderNum")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.ui_order_info)

        // When both extras are present, "data" wins and "orderNum" is ignored.
        if (intent.hasExtra("data")) {
            val order = Gson().fromJson(intent.getStringExtra("data"), TyOrder::class.java)
            order.setContext(this)
            binding.tyOrder = order
            // Applies the new order to the views now instead of on the next frame, so the later
            // code and the first render see the bound values.
            binding.executePendingBindings()
            orderNumber = order.orderNumber
        } else {
            orderNumber = intent.getStringExtra("orderNum")
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.getInfo(orderNumber)
    }

    /**
     * 获取订单详情回调
     */
    override fun callbackOrder(order: TyOrder) {
        order.setContext(this)
        binding.tyOrder = order
        binding.executePendingBindings()

        // A new listener replaces the old one on each callback, so a tap uses the latest order's
        // amount, formatted with the currency sign (an amount of 99 becomes "￥99"). The order
        // number comes from the field, not from the callback's order.
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            startActivity(PayWayUI.newIntent(this@OrderInfoUI, hashMapOf(Pair("order_number", orderNumber)), "￥" + order.amount))
        }

        // Statuses 4 to 7 get a fixed colour and label. Under status 7, purchaseType "1" looks
        // further at activationStatus to decide whether to show the activation code or the expiry
        // time.
        when (order.status) {
            4 -> {
                binding.orderStatus.setTextColor(0xff808080.toInt())
                binding.orderStatus.text = "已关闭"
            }
            5 -> {
                binding.orderStatus.setTextColor(0xffff5151.toInt())
                binding.orderStatus.text = "等待付款"
            }
            6 -> {
                binding.orderStatus.setTextColor(0xff808080.toInt())
                binding.orderStatus.text = "已取消"
            }
            7 -> {
                binding.orderStatus.setTextColor(0xff2272d9.toInt())
                if ("2" == order.purchaseType) {
                    binding.orderStatus.text = "使用中"
                } else if ("1" == order.purchaseType) {
                    if ("1" == order.activationStatus) {
                        binding.orderStatus.text = String.format(Locale.CHINA, "等待激活（激活码：%1\$s）", order.activationCode)
                    } else if ("2" == order.activationStatus) {
                        binding.orderStatus.text = String.format(Locale.CHINA, "使用中（激活码：%1\$s）", order.activationCode)
                    } else if ("3" == order.activationStatus) {
                        binding.orderStatus.text = String.format(Locale.CHINA, "已失效（失效时间：%1\$s）", order.formatTermValidity)
                    } else {
                        binding.orderStatus.text = "使用中"
                    }
                }
            }
            else -> {
                // Any status outside 4 to 7 shows its raw number, so status 3 displays "3".
                binding.orderStatus.text = order.status.toString()
            }
        }
        // Html.fromHtml lets only the value part take the font colour, while the label keeps the
        // view's own style.
        binding.orderPrice.text = Html.fromHtml(String.format(Locale.CHINA, "单价：<font color=#ff5c5c>￥%1\$s</font>", order.price))
        binding.orderNum.text = Html.fromHtml(String.format(Locale.CHINA, "数量：<font color=#ff5c5c>x%1\$s</font>", order.num))
        binding.orderProductPrice.setContent(String.format(Locale.CHINA, "￥%1\$s", order.amount))
        // The coupon row is shown only when isCoupon is exactly "1". couponType "1" or "2" picks a
        // specific label, and any other value falls back to a generic one.
        if ("1" == order.isCoupon) {
            binding.orderCouponPrice.visibility = View.VISIBLE
            binding.orderCouponPrice.setContent(String.format(Locale.CHINA, "-￥%1\$s", order.couponPrice))
            if ("1" == order.couponType) {
                binding.orderCouponPrice.setName("分享返利优惠")
            } else if ("2" == order.couponType) {
                binding.orderCouponPrice.setName("线下返利优惠")
            } else {
                binding.orderCouponPrice.setName("优惠")
            }
        } else {
            binding.orderCouponPrice.visibility = View.GONE
        }

        binding.orderOrderNumber.text = Html.fromHtml(String.format(Locale.CHINA, "订单编号：<font color=#666666>%1\$s</font>", order.orderNumber))
        binding.orderPayTime.text = Html.fromHtml(String.format(Locale.CHINA, "付款时间：<font color=#666666>%1\$s</font>", order.formatPayDate))
        binding.orderCreateTime.text = Html.fromHtml(String.format(Locale.CHINA, "创建时间：<font color=#666666>%1\$s</font>", order.formatDate))

        // Needs the MainUI.IS_TOUR flag and both counts to be non-null. With activationnum 2 and
        // totalnum 5 the row reads "2/5".
        if (MainUI.IS_TOUR && order.totalnum != null && order.activationnum != null) {
            binding.anums.visibility = View.VISIBLE
            binding.anumsLine.visibility = View.VISIBLE
            binding.anums.setContent("${order.activationnum}/${order.totalnum}")
        } else {
            binding.anums.visibility = View.GONE
            binding.anumsLine.visibility = View.GONE
        }

        if (order.activatingUser != null && !order.activatingUser.isNullOrEmpty()) {
            binding.ausers.visibility = View.VISIBLE
            // Clearing first matters because this callback runs after every onResume, and
            // appending without it would repeat the user rows.
            binding.ausers.removeAllViews()
            order.activatingUser.forEach { user: TyOrderActUser ->
                val view = this.layoutInflater.inflate(R.layout.item_order_act_user, null)
                val phone: TextView = view.findViewById(R.id.order_phone)
                phone.text = Html.fromHtml(String.format(Locale.CHINA, "使用手机：<font color=#666666>%1\$s</font>", user.phone))
                val act: TextView = view.findViewById(R.id.order_act_time)
                act.text = Html.fromHtml(String.format(Locale.CHINA, "激活时间：<font color=#666666>%1\$s</font>", user.formatDate))
                binding.ausers.addView(view)
            }
        } else {
            binding.ausers.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Adds no extra, so the started activity fails the check in onCreate, shows the toast and
         * finishes.
         */
        @Deprecated("TEST")
        fun newIntent(context: Context): Intent {
            return Intent(context, OrderInfoUI::class.java)
        }

        /**
         * The data string must be TyOrder JSON that Gson can parse in onCreate.
         */
        fun newIntent(context: Context, data: String): Intent {
            return Intent(context, OrderInfoUI::class.java).putExtra("data", data)
        }

        fun newIntentForOrderNum(context: Context, orderNum: String): Intent {
            return Intent(context, OrderInfoUI::class.java).putExtra("orderNum", orderNum)
        }
    }
}
