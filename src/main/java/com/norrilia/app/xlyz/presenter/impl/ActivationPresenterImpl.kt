/*
 * Redeems an activation code for the current user. It reads the stored user id from Hawk and sends
 * it with the code through the order API. On success it shows a toast and then notifies the view.
 * Only the success callback is overridden here.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.api.OrderApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.ActivationPresenter
import com.norrilia.app.xlyz.view.ActivationView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class ActivationPresenterImpl(view: ActivationView) : BasePresenterImpl<ActivationView>(view),
    ActivationPresenter {

    override fun activate(code: String) {
        // Hawk returns the given default when no id has been stored, and the request is still sent
        // in that case.
        val id =  Hawk.get("U.Info.Id","")
        //兑换码
        RetrofitManager.getInstance().api(OrderApi::class.java)
            .createAtivationAlbum(code,id)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object:RequestDataCallback<BaseResponse>{
                // The response is nullable and is never read; only the fact of success matters
                // here.
                override fun requestSuccess(response: BaseResponse?) {
                    Ty2Application.showToast("激活成功")
                    mView.onActivateCallback()
                }
            }))
    }
}
