/*
 * Sends order parameters to the server, either to create an order or to pay for one again. Both
 * paths report back through OrderView.callbackPayResult. Both calls use the same mutable map given
 * to the constructor, so any changes the caller makes to it after construction are included in
 * later requests.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.OrderApi
import com.norrilia.app.xlyz.model.PayInfoModel
import com.norrilia.app.xlyz.presenter.OrderPresenter
import com.norrilia.app.xlyz.view.OrderView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class OrderPresenterImpl(val data: MutableMap<String,String>, view: OrderView) : BasePresenterImpl<OrderView>(view), OrderPresenter {


    override fun createOrder() {
        RetrofitManager.getInstance().api(OrderApi::class.java).createOrders(data)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<PayInfoModel> {
                    override fun requestSuccess(model: PayInfoModel) {
                        mView.callbackPayResult(model.data)
                    }
                }))
    }

    override fun rePay() {
        // This uses the same data map as createOrder but sends it to the payoutOrders endpoint.
        // Since both deliver to callbackPayResult, the view cannot tell which of the two produced
        // the result.
        RetrofitManager.getInstance().api(OrderApi::class.java).payoutOrders(data)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this,object : RequestDataCallback <PayInfoModel>{
                    override fun requestSuccess(model: PayInfoModel) {
                        mView.callbackPayResult(model.data)
                    }
                }))
    }
}
