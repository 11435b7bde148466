/*
 * Shows and voids a single tour notice whose id is set beforehand through setNoticeId.
 * getNoticeDetail sends the notice's data to the view as a TourNotice. toVoidNotice asks the
 * server to void the notice and then calls toVoidSuccess. Both read the shared lateinit id, so
 * calling either before setNoticeId throws UninitializedPropertyAccessException.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.NoticeApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.model.TourNotice
import com.norrilia.app.xlyz.model.TourNoticeModel
import com.norrilia.app.xlyz.presenter.TourNoticeInfoPresenter
import com.norrilia.app.xlyz.view.TourNoticeInfoView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TourNoticeInfoPresenterImpl(view: TourNoticeInfoView) : BasePresenterImpl<TourNoticeInfoView>(view), TourNoticeInfoPresenter {

    lateinit var id: String
    /**
     * Calling this again points later requests at the new notice. Requests already sent keep the
     * id they were built with.
     */
    override fun setNoticeId(id: String) {
        this.id = id
    }

    override fun getNoticeDetail() {
        RetrofitManager.getInstance().api(NoticeApi::class.java)
                .getNoticeDetails(id)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<TourNoticeModel> {
                    override fun requestSuccess(model: TourNoticeModel?) {
                        // data is cast to TourNotice, so any other payload type throws
                        // ClassCastException before the view is called.
                        mView.onInfoCallback(model!!.data as TourNotice)
                    }
                }))
    }

    override fun toVoidNotice() {
        RetrofitManager.getInstance().api(NoticeApi::class.java)
                .noticeToVoid(id)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse?) {
                        mView.toVoidSuccess()
                    }
                }))
    }

}
