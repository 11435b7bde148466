/*
 * Checks an old and new password pair, then sends a password update for the user id stored in Hawk
 * and tells the view when it succeeds. The view comes in through the BasePresenterImpl constructor
 * and is reached as mView. The request goes through BaseSchedulerTransformer before BaseSubscriber
 * receives it, and only the success path is handled here.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.UpPassPresenter
import com.norrilia.app.xlyz.view.UpPassView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class UpPassPresenterImpl(view: UpPassView) : BasePresenterImpl<UpPassView>(view), UpPassPresenter {

    override fun updatePassword(pass: String, password: String) {
        // The checks run in order, so when both fields are empty only the old-password prompt
        // shows. Whitespace-only text is not empty and passes both checks.
        when {
            pass.isEmpty() -> Ty2Application.showToast("请输入原密码")
            password.isEmpty() -> Ty2Application.showToast("请输入新密码")
            else -> {
                // Falls back to an empty id when nothing is stored under this key.
                val userId = Hawk.get("U.Info.Id","")
                RetrofitManager.getInstance()
                        .api(UserApi::class.java).updatePassword(userId,pass,password)
                        .compose(BaseSchedulerTransformer())
                        .subscribe(BaseSubscriber(this,object : RequestDataCallback<BaseResponse>{
                            override fun requestSuccess(response: BaseResponse?) {
                                mView.upSuccess()
                            }
                        }))
            }
        }
    }
}
