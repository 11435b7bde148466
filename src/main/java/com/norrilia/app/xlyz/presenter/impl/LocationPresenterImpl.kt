/*
 * Provides three city lookups for the location screen: the full city area list, city info by name,
 * and the current city by coordinates. The first two both report through callbackData, so the
 * callback alone does not tell the view which request answered. The coordinate lookup reports
 * through callbackLocData instead.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.HomeApi
import com.norrilia.app.xlyz.model.LocationBeanModel
import com.norrilia.app.xlyz.model.LocationCityModel
import com.norrilia.app.xlyz.presenter.LocationPresenter
import com.norrilia.app.xlyz.view.LocationView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class LocationPresenterImpl(view: LocationView) : BasePresenterImpl<LocationView>(view), LocationPresenter {
    /**
     * Takes no input; the response's data goes to callbackData.
     */
    override fun getCityList() {
        RetrofitManager.getInstance()
                .api(HomeApi::class.java)
                .cityareaList
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<LocationBeanModel> {
                    override fun requestSuccess(model: LocationBeanModel) {
                        mView.callbackData(model.data)
                    }
                }))
    }

    /**
     * The name is sent exactly as given, with no empty check; the result shares callbackData with
     * getCityList.
     */
    override fun getCityInfoByName(cityName: String) {
        RetrofitManager.getInstance()
                .api(HomeApi::class.java)
                .getCityInfoByName(cityName)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<LocationCityModel> {
                    override fun requestSuccess(model: LocationCityModel) {
                        mView.callbackData(model.data)
                    }
                }))
    }

    /**
     * The coordinates come from the caller, not from Hawk as in the other presenters, so the
     * caller picks the source and the fallback.
     */
    override fun getCurrentPostCity(latitude: String, longitude: String) {
        RetrofitManager.getInstance()
                .api(HomeApi::class.java)
                .getCurrentPostCity(latitude, longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<LocationCityModel> {
                    override fun requestSuccess(model: LocationCityModel) {
                        // The separate callback lets the view tell the current-location result
                        // apart from the list and name lookups.
                        mView.callbackLocData(model.data)
                    }
                }))
    }
}
