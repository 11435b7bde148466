/*
 * Adds a member with a name and phone number to an existing team through GuideAPi.insertTeamUser
 * and signals TourTeamMemberAddView on success.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.TourTeamMemberAddPresenter
import com.norrilia.app.xlyz.view.TourTeamMemberAddView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourTeamMemberAddPresenterImpl(view: TourTeamMemberAddView) : BasePresenterImpl<TourTeamMemberAddView>(view), TourTeamMemberAddPresenter {

    /**
     * teamId picks the team the member is added to. name and phone are sent as given, with no
     * check here for empty values.
     */
    override fun addMember(teamId: String, name: String, phone: String) {
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .insertTeamUser(teamId,name,phone)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<BaseResponse>(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(`object`: BaseResponse) {
                     // onAddSuccess carries nothing from the response, only the fact that the
                     // request succeeded.
                     mView.onAddSuccess()
                    }
                }))
    }
}
