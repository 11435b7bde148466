/*
 * Fetches the coupon list for the user id stored in Hawk and hands the list data to
 * CouponsView.callback when the request succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.CouponApi
import com.norrilia.app.xlyz.model.CouponsModel
import com.norrilia.app.xlyz.presenter.CouponsPresenter
import com.norrilia.app.xlyz.view.CouponsView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class CouponsPresenterImpl(view: CouponsView) : BasePresenterImpl<CouponsView>(view), CouponsPresenter {
    override fun loadData() {
        // The id is read again on each call, so a changed login is picked up; if nothing is
        // stored, the empty default is sent.
        val userId = Hawk.get<String>("U.Info.Id", "")
        RetrofitManager.getInstance()
                .api(CouponApi::class.java)
                .getCouponList(userId)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<CouponsModel> {
                    override fun requestSuccess(model: CouponsModel) {
                        // Only the data part of the response reaches the view.
                        mView.callback(model.data)
                    }
                }))
    }
}
