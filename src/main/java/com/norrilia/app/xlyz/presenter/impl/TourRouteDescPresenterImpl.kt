/*
 * Requests the description of one tour route by its code through TourRouteApi and hands the
 * response's data to TourRouteDescView.callback.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.TourRouteApi
import com.norrilia.app.xlyz.model.TourRoutesModel
import com.norrilia.app.xlyz.presenter.TourRouteDescPresenter
import com.norrilia.app.xlyz.view.TourRouteDescView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourRouteDescPresenterImpl(view: TourRouteDescView) : BasePresenterImpl<TourRouteDescView>(view), TourRouteDescPresenter {

    /**
     * Nothing is cached, so each call sends a fresh request and each successful response calls the
     * view again. The code is passed to the API unchanged, and no stored user id is read here.
     */
    override fun getTourRouteInfo(code: String) {
        RetrofitManager.getInstance().api(TourRouteApi::class.java)
                .getTourrouteDesc(code)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<TourRoutesModel>(this, object : RequestDataCallback<TourRoutesModel> {
                    override fun requestSuccess(`object`: TourRoutesModel) {
                        mView.callback(`object`.data)
                    }
                }))
    }
}
