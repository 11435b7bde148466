/*
 * Fetches the tour team linked to the stored user id and hands the response's data to
 * MyTourTeamView through callbackTeam. A call to getMyTeamInfo makes one request and, on success,
 * one view callback.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.TourTeamModel
import com.norrilia.app.xlyz.presenter.MyTourTeamPresenter
import com.norrilia.app.xlyz.view.MyTourTeamView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class MyTourTeamPresenterImpl(view: MyTourTeamView) : BasePresenterImpl<MyTourTeamView>(view),MyTourTeamPresenter {

    override fun getMyTeamInfo() {
        // This falls back to an empty string when Hawk holds no user id. The request is still sent
        // with that value rather than being skipped.
        val uid: String = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(GuideAPi::class.java).getTheRegiment(uid)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<TourTeamModel> {
                    override fun requestSuccess(model: TourTeamModel) {
                        mView.callbackTeam(model.data)
                    }
                }))
    }



}
