/*
 * Requests weather for a coordinate pair and passes the possibly null result to the view. Any
 * coordinate the caller leaves null is filled from a value stored in Hawk, or from a fixed default
 * when Hawk has none.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.PublicApi
import com.norrilia.app.xlyz.model.WeatherModel
import com.norrilia.app.xlyz.presenter.WeatherPresenter
import com.norrilia.app.xlyz.view.WeatherView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class WeatherPresenterImpl(view: WeatherView) : BasePresenterImpl<WeatherView>(view), WeatherPresenter{
    override fun getWeather(latitude: String?, longitude: String?) {
        var lat = latitude
        var lon = longitude
        // Each coordinate falls back on its own. A passed longitude can therefore pair with a
        // stored latitude.
        if(latitude == null) {
            lat = Hawk.get("latitude","29.5710002003")
        }
        if(longitude == null) {
            lon = Hawk.get("longitude","106.5571393991")
        }

        // Longitude comes first. For example, lon 106.5 and lat 29.5 give "106.5,29.5|".
        val loc = "$lon,$lat|"
        // Uses getInstance(2) rather than the no-argument instance the other presenters use.
        RetrofitManager.getInstance(2).api(PublicApi::class.java).weather(loc)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this,object : RequestDataCallback<WeatherModel>{
                    override fun requestSuccess(model: WeatherModel?) {
                        mView.callbackData(model)
                    }
                }))
    }
}
