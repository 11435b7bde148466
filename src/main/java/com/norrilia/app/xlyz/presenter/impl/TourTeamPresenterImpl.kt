/*
 * Loads the tour teams for the user id stored in Hawk through GuideAPi.guideList and hands the
 * response's data to TourTeamView.callbackTeams.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.TourTeamsModel
import com.norrilia.app.xlyz.presenter.TourTeamPresenter
import com.norrilia.app.xlyz.view.TourTeamView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourTeamPresenterImpl(view: TourTeamView) : BasePresenterImpl<TourTeamView>(view), TourTeamPresenter {

    override fun loadList() {
        // The id comes from the Hawk key "U.Info.Id" with a default, so the request is sent even
        // when no user id is stored.
        var id: String = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .guideList(id)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<TourTeamsModel>(this, object : RequestDataCallback<TourTeamsModel> {
                    override fun requestSuccess(`object`: TourTeamsModel) {
                        // Each successful call passes data straight to the view, and nothing is
                        // merged with earlier results.
                        mView.callbackTeams(`object`.data)
                    }
                }))
    }
}
