/*
 * Creates a tour team for the user id stored in Hawk by calling GuideAPi.insertTeam. It then
 * passes the created TourTeam from the response to TourTeamAddView.onAddSuccess.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.BaseResp
import com.norrilia.app.xlyz.model.TourTeam
import com.norrilia.app.xlyz.presenter.TourTeamAddPresenter
import com.norrilia.app.xlyz.view.TourTeamAddView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourTeamAddPresenterImpl(view: TourTeamAddView) : BasePresenterImpl<TourTeamAddView>(view), TourTeamAddPresenter {

    /**
     * insertTeam receives the stored id first, then st, ot, name and code in that order, so the
     * order must match the API's parameters.
     */
    override fun addTeam(st: String, ot: String, name: String, code: String) {
        val id: String = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .insertTeam(id,st,ot,name,code)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<BaseResp<TourTeam>>(this, object : RequestDataCallback<BaseResp<TourTeam>> {
                    override fun requestSuccess(`object`: BaseResp<TourTeam>) {
                        // The cast to non-null TourTeam throws if the response's data is null, so
                        // onAddSuccess is reached only with a team object.
                        mView.onAddSuccess(`object`.data as TourTeam)
                    }
                }))
    }

}
