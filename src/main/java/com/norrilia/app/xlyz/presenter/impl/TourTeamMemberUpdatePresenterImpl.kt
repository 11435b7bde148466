/*
 * Updates one team member's name and phone through GuideAPi.updateTeamUser and calls
 * TourTeamMemberUpdateView.onUpdateSuccess when the request succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.TourTeamMemberUpdatePresenter
import com.norrilia.app.xlyz.view.TourTeamMemberUpdateView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourTeamMemberUpdatePresenterImpl(view: TourTeamMemberUpdateView) : BasePresenterImpl<TourTeamMemberUpdateView>(view), TourTeamMemberUpdatePresenter {

    /**
     * id selects the member record, and name and phone are sent as given with no checks here.
     */
    override fun updateMember(id: String, name: String, phone: String) {
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .updateTeamUser(id, name, phone)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<BaseResponse>(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(`object`: BaseResponse) {
                        // Nothing from the BaseResponse reaches the view, and this callback
                        // handles no failure path.
                        mView.onUpdateSuccess()
                    }
                }))
    }
}
