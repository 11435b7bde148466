/*
 * Checks an image captcha against a uuid and runs the caller's listener only when the server
 * accepts it. An empty captcha shows a toast instead and sends nothing.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.ImgCodeApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.ImgCodePresenter
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class ImgCodePresenterImpl(view: BaseView) : BasePresenterImpl<BaseView>(view), ImgCodePresenter {
    override fun verifyImgCode(uuid: String, captcha: String, listener: () -> Unit) {
        // Only emptiness is checked here; whether the captcha is right is decided by the server.
        if (captcha.isEmpty()) {
            Ty2Application.showToast("请输入图形验证码")
            return
        }
        RetrofitManager.getInstance()
                .api(ImgCodeApi::class.java)
                .verifSMSCaptcha(uuid, captcha)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse) {
                        // The response body is ignored, because success alone means the captcha
                        // passed.
                        listener.invoke()
                    }
                }))
    }

}
