/*
 * Drives a paged destination list for one area. loadData fetches the area's info, builds a header
 * item from its story, updates the title and maps, and then starts list loading through getData().
 * Each page request maps the SsDestModel response into Responses<AreaTargetModel> and hands it to
 * BaseLoadMoreSubscriber, with the story header placed first on page 1 only. The code and story
 * fields are shared state: loadData must set them before any page is requested, since every page
 * request sends code.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.norrilia.app.xlyz.adapters.AreaTargetAdapter
import com.norrilia.app.xlyz.api.CityApi
import com.norrilia.app.xlyz.model.AreaTargetModel
import com.norrilia.app.xlyz.model.CityInfoModel
import com.norrilia.app.xlyz.model.Responses
import com.norrilia.app.xlyz.model.SsDestModel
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

/**
 * 分区 目的地
 */
class CityPresenterImpl(inflater: LayoutInflater, adapter: AreaTargetAdapter, recyclerView: RecyclerView, view: AreaTargetView)
    : BaseLoadMorePresenterImpl<AreaTargetModel, AreaTargetView>(inflater, adapter, recyclerView, view), AreaTargetPresenter {

    /**
     * Header item built from the city story with the flag set to true; it is added only to page 1.
     */
    var story : AreaTargetModel? = null

    var code : String? = null

    /**
     * When the response flag is false nothing further happens, so the title, maps and list all
     * stay unloaded.
     */
    override fun loadData(code: String) {
        this.code = code
        val latitude = Hawk.get("latitude","29.5710002003")
        val longitude = Hawk.get("longitude","106.5571393991")
        RetrofitManager.getInstance().api(CityApi::class.java)
                .getCityPageInfoMapStory(code,latitude,longitude)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<CityInfoModel> {
                    override fun requestSuccess(model: CityInfoModel) {
                        if(model.flag){
                            story =  AreaTargetModel(model.data.cityStory,true)
                            mView.callbackTitleAndMap(model.data.cityStory.city_name,model.data.city_bg_map)
                            mView.loadMap(model.data.city_map)
                            getData()
                        }
                    }
                }))
    }

    /**
     * Each request asks for 10 destinations of the given page for the stored code.
     */
    public override fun getData(currentPage: Int) {

        RetrofitManager.getInstance().api(CityApi::class.java)
                .getCityPageSsdestList(code,currentPage,10)
                .compose(BaseSchedulerTransformer())
                .map(object:Func1<SsDestModel,Responses<AreaTargetModel>>{
                    override fun call(t: SsDestModel?): Responses<AreaTargetModel> {
                        val res =  Responses<AreaTargetModel>()
                        // If the response is null, a fresh Responses is returned with no code,
                        // message or data set.
                        t?.let {
                            res.code = it.code
                            res.msg = it.msg
                            res.data = arrayListOf()
                            // For example, page 1 with 10 destinations yields 11 items, the story
                            // and then the 10, while page 2 yields just its 10.
                            if(currentPage == 1){
                                res.data.add(story)
                            }

                            t.data.forEach {
                                res.data.add(AreaTargetModel(it))
                            }
                        }
                        return res
                    }
                })
                .subscribe(BaseLoadMoreSubscriber(this))
    }
 
}
