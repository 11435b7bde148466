/*
 * Fetches one order's details by its order number and passes model.data to
 * OrderInfoView.callbackOrder when the request succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.OrderApi
import com.norrilia.app.xlyz.model.TyOrderModel
import com.norrilia.app.xlyz.presenter.OrderInfoPresenter
import com.norrilia.app.xlyz.view.OrderInfoView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class OrderInfoPresenterImpl(view: OrderInfoView) : BasePresenterImpl<OrderInfoView>(view),OrderInfoPresenter {


    override fun getInfo(orderNumber: String) {
        // orderNumber goes straight to getOrderDetails with no local check, so an empty value
        // still produces a request.
        RetrofitManager.getInstance().api(OrderApi::class.java).getOrderDetails(orderNumber)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this,object : RequestDataCallback <TyOrderModel>{
                    override fun requestSuccess(model: TyOrderModel) {
                        mView.callbackOrder(model.data)
                    }
                }))
    }
}
