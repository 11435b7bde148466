/*
 * Lets the user choose WeChat or Alipay for an order and then pays with that SDK. onCreate copies
 * the order extras into data, and the same map object is passed to the presenter. The submit
 * button asks the presenter to pay again or to create the order, and the presenter answers through
 * callbackPayResult. Alipay runs on a worker thread and hands its PayResult to mAliHandler. WeChat
 * sends a PayReq and waits for a broadcast in WxPayReceiver, and both success paths set RESULT_OK
 * and finish.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.model.PayInfo
import com.norrilia.app.xlyz.presenter.OrderPresenter
import com.norrilia.app.xlyz.presenter.impl.OrderPresenterImpl
import com.norrilia.app.xlyz.view.OrderView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.ui_pay_way.*

class PayWayUI : BaseUI(), OrderView {

    // Order parameters given to the presenter by reference; the radio group rewrites payment_type,
    // where "1" means WeChat and "2" means Alipay.
    val data = HashMap<String, String>()
    // Created lazily on the first click, after onCreate has filled data.
    val presenter: OrderPresenter by lazy { OrderPresenterImpl(data, this) }

    // Stays null until wxPayReq registers it; onDestroy checks it before unregistering.
    private var mWxPayReceiver: WxPayReceiver? = null
    private val msgApi by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") }
    // Given to registerReceiver, so onReceive runs on the thread that built the activity.
    private val mHandler = Handler()

    companion object {

        @Deprecated("TEST")
        fun newIntent(context: Context): Intent {
            return Intent(context, PayWayUI::class.java)
        }

        fun newIntent(context: Context, data: HashMap<String, String>, allprice: String): Intent {
            return Intent(context, PayWayUI::class.java)
                    .putExtra("data", data)
                    .putExtra("allprice", allprice)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent from the one-argument newIntent has no map, so the screen closes before the
        // layout is set.
        if (!intent.hasExtra("data")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_pay_way)
        val payData = intent.getSerializableExtra("data") as HashMap<String, String>
        data.putAll(payData)
        // Alipay stays selected until the radio group reports a change.
        data["payment_type"] = "2"
        rg_pay.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.pay_wx -> data["payment_type"] = "1"
                R.id.pay_ali -> data["payment_type"] = "2"
            }
        }
        btn_submit.text = "确认支付${intent.getStringExtra("allprice")}"
        btn_submit.setOnClickListener {
            // If order_number was passed in, the order already exists and only payment is
            // requested again; otherwise a new order is created first.
            if (payData.containsKey("order_number")) {
                presenter.rePay()
            } else {
                presenter.createOrder()
            }
        }
    }

    override fun callbackPayResult(payInfo: PayInfo) {
        if ("2" == data["payment_type"]) {
            hiddenLoadingDialog()
            // payV2 runs off the main thread, and its result goes back through mAliHandler so the
            // UI changes happen on the main thread.
            val payThread = Thread(Runnable {
                val alipay = PayTask(this@PayWayUI)
                val result = alipay.payV2(payInfo.orderStr, true)
                val payResult = PayResult(result)
                mAliHandler.sendMessage(mAliHandler.obtainMessage(0, payResult))
            })
            payThread.start()
        } else if ("1" == data["payment_type"]) {
            // Minimum WeChat client API level that supports payment
            if (msgApi.wxAppSupportAPI < 570425345) {
                hiddenLoadingDialog()
                Ty2Application.showToast("请先安装最新版本微信客户端")
                return
            }
            wxPayReq(payInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that was never registered throws, so this only runs after
        // wxPayReq has registered one.
        if (mWxPayReceiver != null) {
            unregisterReceiver(mWxPayReceiver)
        }
    }

    private fun wxPayReq(payInfo: PayInfo) {
        // Copies each PayInfo field into the request one to one.
        val request = PayReq()
        request.appId = payInfo.appid
        request.partnerId = payInfo.partnerid
        request.prepayId = payInfo.prepayid
        request.packageValue = payInfo.packageValue
        request.nonceStr = payInfo.noncestr
        request.timeStamp = payInfo.timestamp
        request.sign = payInfo.sign
        msgApi.sendReq(request)
        // The guard stops repeated payments from registering a second receiver; only senders
        // holding the PAY_WX_RESULT permission reach it.
        if (mWxPayReceiver == null) {
            mWxPayReceiver = WxPayReceiver()
            registerReceiver(mWxPayReceiver, IntentFilter("wxapi.pay.callback"), "com.norrilia.app.xlyz.permission.PAY_WX_RESULT", mHandler)
        }
    }

    // Takes PayResult objects that the Alipay thread posts as message 0.
    internal val mAliHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val payResult = msg.obj as PayResult
            val resultStatus = payResult.resultStatus
            // Only status "9000" counts as success; any other status shows the memo and keeps the
            // screen open so the user can try again.
            if (TextUtils.equals(resultStatus, "9000")) {
                Ty2Application.showToast("支付成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                Ty2Application.showToast(payResult.memo)
            }
        }
    }

    inner class WxPayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Ignores null intents and other actions; any matching broadcast is treated as a
            // successful payment.
            if (intent == null || "wxapi.pay.callback" != intent.action) return
            Ty2Application.showToast("支付成功")
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

}
