/*
 * Posts a new tour notice for the stored user through one of two NoticeApi endpoints, chosen by
 * overload: without teamId it calls addNotice, and with teamId it calls launchadNotice. Both read
 * the user id from Hawk at call time, ignore the response body and report only success, through
 * addSuccess.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.NoticeApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.TourNoticeAddPresenter
import com.norrilia.app.xlyz.view.TourNoticeAddView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourNoticeAddPresenterImpl(view: TourNoticeAddView) : BasePresenterImpl<TourNoticeAddView>(view), TourNoticeAddPresenter {

    /**
     * img is nullable and is forwarded as is, so a notice without an image sends null to the
     * endpoint.
     */
    override fun addNotice(content: String, img: String?, isUse: String) {
        val uInfoId = Hawk.get<String?>("U.Info.Id", "")
        RetrofitManager.getInstance().api(NoticeApi::class.java)
                .addNotice(uInfoId, content, img,isUse)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse?) {
                        mView.addSuccess()
                    }
                }))
    }

    /**
     * This overload follows the same flow as the three-argument one, with teamId added. Both end
     * in addSuccess, so the view cannot tell which one succeeded.
     */
    override fun addNotice(content: String, img: String?, isUse: String, teamId: String) {
        val uInfoId = Hawk.get<String?>("U.Info.Id", "")
        RetrofitManager.getInstance().api(NoticeApi::class.java)
                .launchadNotice(uInfoId, content, img, isUse,teamId)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse?) {
                        mView.addSuccess()
                    }
                }))
    }

}
