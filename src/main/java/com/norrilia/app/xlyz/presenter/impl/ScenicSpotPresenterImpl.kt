/*
 * Builds a destination screen in two chained requests. loadData fetches the destination info using
 * the stored coordinates, then turns each tour route into a type-0 row. It hands the info and the
 * route rows to the view, and only after that calls loadAlbum with the same code. loadAlbum turns
 * each non-empty album group into a type-1 header row followed by type-2 story rows, then appends
 * them. The album request therefore runs only after the info request succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.api.SSDestApi
import com.norrilia.app.xlyz.model.ScenicSpotModel
import com.norrilia.app.xlyz.model.SsDestInfoModel
import com.norrilia.app.xlyz.model.SsDestStoryInfoModel
import com.norrilia.app.xlyz.presenter.ScenicSpotPresenter
import com.norrilia.app.xlyz.view.ScenicSpotView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class ScenicSpotPresenterImpl(view: ScenicSpotView) : BasePresenterImpl<ScenicSpotView>(view), ScenicSpotPresenter {

    override fun loadData(code: String) {
        // When no coordinates are stored, the fixed default strings are sent instead.
        val latitude = Hawk.get<String>("latitude", "29.5710002003")
        val longitude = Hawk.get<String>("longitude", "106.5571393991")
        RetrofitManager.getInstance().api(SSDestApi::class.java).getSsdestInfo(code,latitude,longitude)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(
                    this, object : RequestDataCallback<SsDestInfoModel> {
                        override fun requestSuccess(model: SsDestInfoModel) {
                            // Each route becomes one type-0 row titled with the route's name, kept
                            // in the order the server gave.
                            val list = mutableListOf<ScenicSpotModel>()
                            if (null!=model.data&&null!=model.data.tourrouteBaseInfoList) {
                                for (route in  model.data.tourrouteBaseInfoList) {
                                    val scenicSpotModel = ScenicSpotModel()
                                    scenicSpotModel.route = route
                                    scenicSpotModel.type = 0
                                    scenicSpotModel.title = route.name
                                    list.add(scenicSpotModel)
                                }

                                // The routes are cleared after being copied. callbackInfo
                                // therefore receives info with an empty route list, and the routes
                                // reach the view only through callbackRoutes.
                                model.data.tourrouteBaseInfoList.clear()
                            }
                            // callbackInfo is called even when model.data is null.
                            mView.callbackInfo(model.data)
                            // No route callback is made when there are no routes.
                            if (list.size > 0) {
                                mView.callbackRoutes(list)
                            }
                            // The album request is chained here, so it follows every successful
                            // info response.
                            loadAlbum(code)
                        }
                    })
            )
    }

    /**
     * loadAlbum is public, so it can also be called alone to append albums without reloading the
     * info.
     */
    fun loadAlbum(code: String){
        RetrofitManager.getInstance().api(SSDestApi::class.java).getSsdestExplainAlbumList(code)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(
                    this, object : RequestDataCallback<SsDestStoryInfoModel> {
                        override fun requestSuccess(model: SsDestStoryInfoModel) {
                            val list = mutableListOf<ScenicSpotModel>()
                            if (null!=model.data){
                                // For example, 2 aman stories and 3 expert stories give 1+2+1+3 =
                                // 7 rows. The aman group always comes first.
                                if (model.data.amanAlbum.isNotEmpty()){
                                    val m = ScenicSpotModel()
                                    m.type = 1
                                    m.titleResId = R.drawable.ic_ss_s1
                                    m.title = "达人带你游"
                                    list.add(m)
                                    for (story in model.data.amanAlbum) {
                                        val scenicSpotModel = ScenicSpotModel()
                                        scenicSpotModel.story = story
                                        scenicSpotModel.type = 2
                                        scenicSpotModel.title = story.name
                                        list.add(scenicSpotModel)
                                    }


                                }
                               // An empty expert group adds neither a header nor any rows.
                               if (model.data.expertAlbum.isNotEmpty()){
                                   val m = ScenicSpotModel()
                                   m.type = 1
                                   m.titleResId = R.drawable.ic_ss_s2
                                   m.title = "专家讲解"
                                   list.add(m)
                                   for (story in model.data.expertAlbum) {
                                       val scenicSpotModel = ScenicSpotModel()
                                       scenicSpotModel.story = story
                                       scenicSpotModel.type = 2
                                       scenicSpotModel.title = story.name
                                       list.add(scenicSpotModel)
                                   }

                               }

                            }
                            // appendAlbum is skipped when both groups are empty or data is null.
                            if (list.size > 0) {
                                mView.appendAlbum(list)
                            }
                        }
                    })
            )
    }

}
