/*
 * Pages through a team's members ten at a time with GuideAPi.pageTeamUserInfo and deletes single
 * members with deleteTeamUser. setParam stores the team id that every page request uses, so it has
 * to be called before the first getData. Each page passes through a map step that reports the
 * total count to TourTeamMemberView. It then goes to a BaseLoadMoreSubscriber built with this
 * presenter, whose base class was given the adapter and RecyclerView.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.norrilia.app.xlyz.adapters.TourTeamMemberAdapter
import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.model.TourTeamMember
import com.norrilia.app.xlyz.model.TourTeamMembersModel
import com.norrilia.app.xlyz.presenter.TourTeamMemberPresenter
import com.norrilia.app.xlyz.view.TourTeamMemberView
import com.wl.net.manmager.BaseLoadMoreSubscriber
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BaseLoadMorePresenterImpl

import rx.functions.Func1

class TourTeamMemberPresenterImpl(inflater: LayoutInflater, adapter: TourTeamMemberAdapter, recyclerView: RecyclerView, view: TourTeamMemberView) : BaseLoadMorePresenterImpl<TourTeamMember, TourTeamMemberView>(inflater, adapter, recyclerView, view), TourTeamMemberPresenter {

    /**
     * Stays null until setParam runs, and a null id is passed to pageTeamUserInfo as is.
     */
    var teamId: String? = null

    override fun setParam(teamId: String) {
        this.teamId = teamId
    }

    /**
     * currentPage is sent as given, with a fixed page size of 10 per request.
     */
    override fun getData(currentPage: Int) {
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .pageTeamUserInfo(teamId, currentPage, 10)
                .compose(BaseSchedulerTransformer())
                // report the total member count before the page goes to the list
                .map(
                    object : Func1<TourTeamMembersModel?, TourTeamMembersModel?> {
                        override fun call(t: TourTeamMembersModel?): TourTeamMembersModel? {
                            val model: TourTeamMembersModel? = t
                            // A null model skips backCount and is passed on unchanged as null.
                            model?.let {
                                mView.backCount(model.count)
                            }
                            return t
                        }
                    }
                )
                .subscribe(BaseLoadMoreSubscriber<TourTeamMembersModel, TourTeamMember>(this))
    }

    override fun deleteTeamMember(id: String) {
         RetrofitManager.getInstance().api(GuideAPi::class.java)
                 .deleteTeamUser(id)
                 .compose(BaseSchedulerTransformer())
                 .subscribe(BaseSubscriber<BaseResponse>(this, object : RequestDataCallback<BaseResponse> {
                     override fun requestSuccess(`object`: BaseResponse) {
                         // The paged list is not reloaded here; only deleteMemberSuccess is
                         // called.
                         mView.deleteMemberSuccess()
                     }
                 }))

    }
}
