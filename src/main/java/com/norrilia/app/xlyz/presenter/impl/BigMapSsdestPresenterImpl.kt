/*
 * Fetches the big-map Ssdest list for a given code. The device location stored in Hawk is sent
 * along with it, and the data of the result goes to the view's callback.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.SSDestApi
import com.norrilia.app.xlyz.model.BigMapSsdestModel
import com.norrilia.app.xlyz.presenter.BigMapSsdestPresenter
import com.norrilia.app.xlyz.view.BigMapSsdestView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class BigMapSsdestPresenterImpl(view: BigMapSsdestView) : BasePresenterImpl<BigMapSsdestView>(view),BigMapSsdestPresenter{

    override fun getBigMapSsdestList(code: String) {
        // Coordinates are kept as strings in Hawk and passed as such. The fixed fallbacks apply
        // only when no location has been saved, so results may then not reflect the user's actual
        // position.
        val latitude = Hawk.get("latitude","29.5710002003")
        val longitude = Hawk.get("longitude","106.5571393991")
        RetrofitManager.getInstance().api(SSDestApi::class.java)
                .getBigMapSsdestList(code,latitude,longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BigMapSsdestModel> {
                    override fun requestSuccess(model: BigMapSsdestModel) {
                        mView.callback(model.data)
                    }
                }))
    }
}
