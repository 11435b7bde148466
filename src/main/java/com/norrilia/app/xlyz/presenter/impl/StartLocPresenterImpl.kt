/*
 * Asks PublicApi for position info at the given latitude and longitude and hands the resulting
 * StartLocModel to the StartLocView. Each call to getCurrentPostCity starts its own request, and
 * the view is reached only through the success callback.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.PublicApi
import com.norrilia.app.xlyz.model.StartLocModel
import com.norrilia.app.xlyz.presenter.StartLocPresenter
import com.norrilia.app.xlyz.view.StartLocView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class StartLocPresenterImpl(view: StartLocView) : BasePresenterImpl<StartLocView>(view), StartLocPresenter {

    override fun getCurrentPostCity(latitude: String, longitude: String) {
        RetrofitManager.getInstance().api(PublicApi::class.java)
                .getPositionInfo(latitude, longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<StartLocModel> {
                    // The model is nullable and is forwarded unchanged, so callbackData has to
                    // cope with null.
                    override fun requestSuccess(model: StartLocModel?) {
                        mView.callbackData(model)
                    }
                }))
    }

}
