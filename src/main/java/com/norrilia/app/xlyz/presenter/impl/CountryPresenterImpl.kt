/*
 * Loads a country page in two stages: a country-info request, sent with the stored coordinates,
 * saves the story entry and passes the map to the view, and then a paged city-list request runs.
 * Each city page is turned into a Responses of AreaTargetModel, with the story first on page 1,
 * and BaseLoadMoreSubscriber takes the result. The fields code and story link the two stages, so
 * loadData must run before any page is requested.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.norrilia.app.xlyz.adapters.AreaTargetAdapter
import com.norrilia.app.xlyz.api.CountryApi
import com.norrilia.app.xlyz.model.AreaTargetModel
import com.norrilia.app.xlyz.model.CityModel
import com.norrilia.app.xlyz.model.CountryInfoModel
import com.norrilia.app.xlyz.model.Responses
import com.norrilia.app.xlyz.presenter.AreaTargetPresenter
import com.norrilia.app.xlyz.view.AreaTargetView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseLoadMoreSubscriber
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BaseLoadMorePresenterImpl
import rx.functions.Func1

class CountryPresenterImpl(inflater: LayoutInflater, adapter: AreaTargetAdapter, recyclerView: RecyclerView, view: AreaTargetView)
    : BaseLoadMorePresenterImpl<AreaTargetModel, AreaTargetView>(inflater, adapter, recyclerView, view), AreaTargetPresenter {

    /**
     * Country code saved by loadData and reused for every later city page request; it is null
     * until loadData has run.
     */
    var code: String? = null

    override fun loadData(code: String) {
        this.code = code
        // Hawk returns the fallback coordinate here when nothing is stored under the key; latitude
        // is passed before longitude, matching the API's parameter order.
        val latitude = Hawk.get<String>("latitude", "29.5710002003")
        val longitude = Hawk.get<String>("longitude", "106.5571393991")
        RetrofitManager.getInstance()
                .api(CountryApi::class.java)
                .getCountryPageInfoMapStory(code, latitude, longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<CountryInfoModel> {
                    override fun requestSuccess(model: CountryInfoModel) {
                        // Only a response with flag set saves the story, shows the map and starts
                        // the city list; otherwise the screen gets no list at all.
                        if (model.flag) {
                            story = AreaTargetModel(model.data.countryStory).story()
                            mView.loadMap(model.data.country_map)
                            // Runs after story is assigned, so the page-1 result can begin with
                            // it.
                            getData()
                        }
                    }
                }))
    }

    /**
     * Story entry built from the country response; it is null until a response with flag set
     * arrives.
     */
    var story: AreaTargetModel? = null

    /**
     * Loads one page of cities; the first page starts with the country story entry.
     */
    override fun getData(currentPage: Int) {


        // Each page asks for 10 cities of the country saved in code.
        RetrofitManager.getInstance()
                .api(CountryApi::class.java)
                .getCountryPageCityList(code, currentPage, 10)
                .compose(BaseSchedulerTransformer())
                .map(object : Func1<CityModel?, Responses<AreaTargetModel>> {
                    override fun call(model: CityModel?): Responses<AreaTargetModel> {
                        val responses = Responses<AreaTargetModel>()
                        // A null model gives a Responses with code, msg and data all left unset,
                        // and that object still goes to the subscriber.
                        if (model != null) {
                            responses.code = model!!.code
                            responses.msg = model!!.msg
                            responses.data = ArrayList()
                            // Example: if page 1 returns 10 cities, the list holds 11 items with
                            // the story first; page 2 with 10 cities holds 10.
                            if (currentPage == 1) {
                                responses.data.add(story)
                            }
                            for (city in model!!.data) {
                                // Each city is wrapped through city(false) before it is added.
                                responses.data.add(AreaTargetModel(city!!).city(false))
                            }
                        }
                        return responses
                    }
                })
                .subscribe(BaseLoadMoreSubscriber(this))
    }
}
