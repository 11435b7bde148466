/*
 * Lists the user's coupons and lets one be picked. The presenter fills the list through callback,
 * which appends to the same items list the adapter was built on. Tapping a coupon either opens the
 * order it was used on or hands it back to the calling screen.
 */
package com.norrilia.app.xlyz.gui.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.CouponAdapter
import com.norrilia.app.xlyz.adapters.MarginDecoration4Coupon
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.home.OrderInfoUI
import com.norrilia.app.xlyz.model.CouponModel
import com.norrilia.app.xlyz.presenter.CouponsPresenter
import com.norrilia.app.xlyz.presenter.impl.CouponsPresenterImpl
import com.norrilia.app.xlyz.view.CouponClickListener
import com.norrilia.app.xlyz.view.CouponsView
import kotlinx.android.synthetic.main.ui_coupons.*

class CouponsUI : BaseUI(), CouponsView, CouponClickListener {

    // Shared by reference with the adapter, so appending here and then notifying is all it takes
    // to show new rows.
    val items = ArrayList<CouponModel>()
    val adapter by lazy { CouponAdapter(this, items) }
    val presenter: CouponsPresenter by lazy { CouponsPresenterImpl(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_coupons)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(MarginDecoration4Coupon(this))
        adapter.couponClickListener = this
        recyclerView.adapter = adapter

        presenter.loadData()
    }

    override fun couponClick(coupon: CouponModel) {
        if (coupon.use == 1) {//已使用
            startActivity(OrderInfoUI.newIntentForOrderNum(this, coupon.orderNumber))
        } else {
            // The chosen coupon goes back as a JSON string under the "data" key with RESULT_OK,
            // and this screen closes.
            setResult(RESULT_OK, Intent().putExtra("data", Gson().toJson(coupon)))
            finish()
        }
    }

    override fun callback(list: List<CouponModel>) {
        // An empty result leaves the adapter untouched, and a non-empty one is added after any
        // rows already shown.
        if (!list.isEmpty()) {
            items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, CouponsUI::class.java)
        }
    }
}
