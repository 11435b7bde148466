/*
 * Loads the notice list for the user id stored in Hawk and passes the response's data to
 * TourNoticeView.onCallbackNotices. The call runs through NoticeApi, BaseSchedulerTransformer and
 * a BaseSubscriber built with this presenter, and only the success path is handled here.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.NoticeApi
import com.norrilia.app.xlyz.model.TourNoticesModel
import com.norrilia.app.xlyz.presenter.TourNoticePresenter
import com.norrilia.app.xlyz.view.TourNoticeView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourNoticePresenterImpl(view: TourNoticeView) : BasePresenterImpl<TourNoticeView>(view), TourNoticePresenter {

    override fun loadNotices() {
        // Hawk returns the given default when the key is missing, so the request is still sent
        // when no id has been stored.
        var id: String = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(NoticeApi::class.java)
                .getGuideNoticeList(id)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber<TourNoticesModel>(this, object : RequestDataCallback<TourNoticesModel> {
                    override fun requestSuccess(`object`: TourNoticesModel) {
                        mView.onCallbackNotices(`object`.data)
                    }
                }))
    }
}
