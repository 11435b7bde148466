/*
 * Serves the home screen with two independent requests: the ad list, and destination navigation
 * based on the stored coordinates. Each result goes to its own view method, callbackAds or
 * callbackDN, so the two calls may be made in any order.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.HomeApi
import com.norrilia.app.xlyz.model.AdModel
import com.norrilia.app.xlyz.model.dn.DestinationNavigationModel
import com.norrilia.app.xlyz.presenter.HomePresenter
import com.norrilia.app.xlyz.view.HomeFragmentView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class HomePresenterImpl(view: HomeFragmentView) : BasePresenterImpl<HomeFragmentView>(view), HomePresenter {
    /**
     * Needs no parameters or stored values; the list data from the response goes straight to the
     * view.
     */
    override fun loadAd() {
        RetrofitManager.getInstance()
                .api(HomeApi::class.java)
                .advList()
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<AdModel> {
                    override fun requestSuccess(model: AdModel) {
                        mView.callbackAds(model.data)
                    }
                }))
    }

    override fun loadData() {
        // Uses the same Hawk keys and fallback coordinates as the country presenter; they are read
        // in the opposite order, but latitude is still sent first.
        val longitude = Hawk.get<String>("longitude", "106.5571393991")
        val latitude = Hawk.get<String>("latitude", "29.5710002003")
        RetrofitManager.getInstance()
                .api(HomeApi::class.java)
                .destinationNavigation(latitude, longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<DestinationNavigationModel> {
                    override fun requestSuccess(model: DestinationNavigationModel) {
                        // Only the data part of the navigation response reaches the view.
                        mView.callbackDN(model.data)
                    }
                }))
    }
}
