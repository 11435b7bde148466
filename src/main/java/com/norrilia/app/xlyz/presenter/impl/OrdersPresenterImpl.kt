/*
 * Drives a paged list of orders. getData fetches ten orders per page for the stored user and the
 * selected order type, and hands the result to BaseLoadMoreSubscriber with this presenter. cancel
 * asks for confirmation first. It then cancels the order by its number and the user id, and
 * reloads the list once the server reports success.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.adapters.OrderAdapter
import com.norrilia.app.xlyz.api.OrderApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.model.TyOrder
import com.norrilia.app.xlyz.presenter.OrdersPresenter
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseLoadMoreSubscriber
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BaseLoadMorePresenterImpl

class OrdersPresenterImpl(inflater: LayoutInflater,adapter: OrderAdapter, recyclerView: RecyclerView, view: BaseView) : BaseLoadMorePresenterImpl<TyOrder, BaseView>(inflater, adapter, recyclerView, view), OrdersPresenter {

    /**
     * This stays null until setType is called, and in that case null is passed as the type
     * argument to getMyOrderList.
     */
    private var orderType: String?=null

    override fun setType(type: String) {
        this.orderType=type
    }

    override fun getData(currentPage: Int) {
        // The page size is fixed at 10 here, and currentPage is passed through unchanged.
        val uId: String = Hawk.get("U.Info.Id","")
        //获取自己所有的订单
        RetrofitManager.getInstance().api(OrderApi::class.java).getMyOrderList(uId,orderType,currentPage,10)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseLoadMoreSubscriber(this))
    }


    override fun cancel(order: TyOrder) {
            // The dialog is built from the RecyclerView's context, so cancel needs no Context of
            // its own.
            AlertDialog.Builder(recyclerView.context)
                    .setTitle("系统提示")
                    .setMessage("确认取消该订单？")
                    .setPositiveButton("确认"){_,_->
                        val uId: String = Hawk.get("U.Info.Id","")
                        // The user id is read when the confirm button is pressed, not when cancel
                        // is called.
                        RetrofitManager.getInstance().api(OrderApi::class.java).cancellationOrderByOrderNum(order.orderNumber,uId)
                                .compose(BaseSchedulerTransformer())
                                .subscribe(BaseSubscriber(this,object : RequestDataCallback <BaseResponse> {
                                    // After a successful cancel, getData() is called with no page
                                    // number to reload the list.
                                    override fun requestSuccess(response: BaseResponse) {
                                        //刷新界面
                                        getData()
                                    }
                                }))
                    }
                    .setNegativeButton ("取消",null)
                    .create()
                    .show()
        }
}
