/*
 * Sends a scanned QR part code and type for the current user, then passes the server's reply to
 * the QrCodeView. The user id is read from Hawk under "U.Info.Id", with an empty default.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.PublicApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.CouponQrPresenter
import com.norrilia.app.xlyz.view.QrCodeView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class CouponQrPresenterImpl(view: QrCodeView) : BasePresenterImpl<QrCodeView>(view), CouponQrPresenter {
    override fun scanQRcode(partCode: String, type: String) {
        // An empty partCode or type returns with no request and no view callback, so the view is
        // never told about it.
        if (partCode.isEmpty()) return
        if (type.isEmpty()) return
        val userId = Hawk.get<String>("U.Info.Id", "")
        RetrofitManager.getInstance()
                .api(PublicApi::class.java)
                .scanQRcode(userId, partCode, type)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse) {
                        // The whole BaseResponse is passed on, and the view decides from it what
                        // to show.
                        mView.success(response)
                    }

                }))
    }
}
