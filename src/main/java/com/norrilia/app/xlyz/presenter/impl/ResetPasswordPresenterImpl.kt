/*
 * Resets a forgotten password after the same local checks that registration uses. On success it
 * calls the view's regsetSuccess; unlike registration, it sends no location.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.ResetPasswordPresenter
import com.norrilia.app.xlyz.view.ReSetPassView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class ResetPasswordPresenterImpl(view: ReSetPassView) : BasePresenterImpl<ReSetPassView>(view),ResetPasswordPresenter {

    override fun resetPassword(phone: String, password: String) {
        // An input shorter than 11 characters fails, for example a 10-digit number. The toast is
        // shown and no request is made.
        if (phone.length<11){
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        // An empty password is the only case refused here.
        if (password.length==0) {
            Ty2Application.showToast("请输入密码")
            return
        }
        // The request takes just the phone number and the new password; no captcha is passed with
        // it.
        RetrofitManager.getInstance().api(UserApi::class.java).forgetPassword(phone,password)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this,object :RequestDataCallback<BaseResponse>{
                    override fun requestSuccess(response: BaseResponse) {
                        mView.regsetSuccess()
                    }
                })
            )
    }
}
