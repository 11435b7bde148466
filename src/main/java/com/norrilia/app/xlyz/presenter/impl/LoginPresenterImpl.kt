/*
 * Validates login input and sends either a password login or a verification-code login through the
 * shared Retrofit manager, telling the LoginView only when the request succeeds. Both methods
 * follow the same path. First, local checks show a toast and return early. Then the request runs
 * through BaseSchedulerTransformer and is subscribed with a BaseSubscriber that is given this
 * presenter. On success the stored RegistrationID entry is removed from Hawk before the view
 * receives the user data.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.UserCenterModel
import com.norrilia.app.xlyz.presenter.LoginPresenter
import com.norrilia.app.xlyz.view.LoginView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class LoginPresenterImpl(view: LoginView) : BasePresenterImpl<LoginView>(view),LoginPresenter {


    override fun login(phone: String, password: String) {
        // Only the length is checked, so any phone string of 11 or more characters passes. A
        // 10-character input stops here with a toast, while a 12-character one is still sent.
        if (phone.length<11){
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        // The password must only be non-empty; no other rule is applied before it is sent.
        if (password.length==0){
            Ty2Application.showToast("请输入密码")
            return
        }
        RetrofitManager.getInstance().api(UserApi::class.java).login(phone,password)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback <UserCenterModel> {
                    // Only the success callback is overridden here, and it removes the Hawk entry
                    // before calling loginSuccess.
                    override fun requestSuccess(model: UserCenterModel) {
                        Hawk.delete("RegistrationID")//清空本地保存的RegistrationID
                        mView.loginSuccess(model.data)
                    }
                }))


    }

    //验证码登陆
    override fun verCodelogin(phone: String, code: String) {
        // These are the same checks as in login, with the code in place of the password; both must
        // pass before any request is made.
        if (phone.length<11){
            Ty2Application.showToast("请输入正确的手机号")
            return
        }
        if (code.length==0){
            Ty2Application.showToast("请输入验证码")
            return
        }
        RetrofitManager.getInstance().api(UserApi::class.java).verCodelogin(phone,code)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback <UserCenterModel> {
                    override fun requestSuccess(model: UserCenterModel) {
                        Hawk.delete("RegistrationID")//清空本地保存的RegistrationID
                        mView.loginSuccess(model.data)
                    }


                }))
    }

}
