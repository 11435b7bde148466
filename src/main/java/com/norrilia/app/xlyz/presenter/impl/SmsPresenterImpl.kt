/*
 * Sends and checks SMS captchas for any BaseView, passing the type string through to the server
 * unchanged. sendCaptcha shows the server's message as a toast. verifSMSCaptcha runs a listener
 * supplied by the caller once verification succeeds. Both methods check the phone length before
 * making any network call.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.SmsApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.SmsPresenter
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class SmsPresenterImpl(view: BaseView) : BasePresenterImpl<BaseView>(view),SmsPresenter {

    override fun sendCaptcha(phone: String, type: String) {
        // Phone numbers shorter than 11 characters are rejected before a captcha is requested.
        if (phone.length < 11) {
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        RetrofitManager.getInstance().api(SmsApi::class.java).sendCaptcha(phone, type)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse) {
                        // On success the user sees the server's msg rather than fixed text.
                        Ty2Application.showToast(response.msg)
                    }
                })
            )
    }

    /**
     * The listener runs only on a successful response. If a local check fails, it is never called.
     */
    override fun verifSMSCaptcha(phone: String, type: String, captcha: String, listener: () -> Unit) {
        if (phone.length < 11) {
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        // An empty captcha is refused before the request; there is no check on its length or
        // format beyond that.
        if (captcha.length == 0) {
            Ty2Application.showToast("请输入验证码")
            return
        }
        RetrofitManager.getInstance().api(SmsApi::class.java).verifSMSCaptcha(phone, type, captcha)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse) {
                        // This is the only point where the caller learns that verification passed.
                        listener()
                    }
                })
            )
    }
}
