/*
 * Registers a new account: the phone number and password are checked locally, then a register
 * request is sent with the stored coordinates, and the view is told when it succeeds. Each failed
 * check shows a toast and returns before any network call.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.RegisterPresenter
import com.norrilia.app.xlyz.view.RegisterView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class RegisterPresenterImpl(view: RegisterView) : BasePresenterImpl<RegisterView>(view), RegisterPresenter {
    override fun reg(phone: String, password: String) {
        // Only the length is checked. A 10-character input is rejected, while any 11-character
        // string passes, digits or not.
        if (phone.length < 11) {
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        // Only an empty password is refused; a single space counts as a password.
        if (password.length == 0) {
            Ty2Application.showToast("请输入密码")
            return
        }

        // Hawk returns the given default strings when no coordinates are stored, so the request
        // always carries some location.
        val latitude = Hawk.get<String>("latitude", "29.5710002003")
        val longitude = Hawk.get<String>("longitude", "106.5571393991")

        // The fixed "Android" argument is sent with every registration.
        RetrofitManager.getInstance().api(UserApi::class.java).register(phone, password,"Android", latitude, longitude)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                    override fun requestSuccess(response: BaseResponse) {

                        // Only the success case is handled here; nothing in this class reacts to a
                        // failed response.
                        mView.regSuccess()
                    }
                })
            )
    }

}
