/*
 * Deletes a tour team by id through GuideAPi.delete and tells TourTeamDeleteView when the request
 * succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.TourTeamDeletePresenter
import com.norrilia.app.xlyz.presenter.TourTeamDeleteView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourTeamDeletePresenterImpl(view: TourTeamDeleteView) : BasePresenterImpl<TourTeamDeleteView>(view), TourTeamDeletePresenter {

    /**
     * The id is sent to the API unchanged and is the only argument of the request.
     */
    override fun delete(id: String) {
        val userId: String = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .delete(id)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<BaseResponse>(this,object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(`object`: BaseResponse) {
                        // callback takes no arguments, so the BaseResponse content is dropped and
                        // the view learns only that the call succeeded. Nothing in this callback
                        // reports a failure to the view.
                        mView.callback()
                    }
                }))
    }
}
