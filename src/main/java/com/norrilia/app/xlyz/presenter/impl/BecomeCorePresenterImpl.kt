/*
 * Sends the user id stored in Hawk to the becomeCore endpoint of the user API. On success it
 * passes the data of the returned UserCenterModel straight to the view's callback.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.UserCenterModel
import com.norrilia.app.xlyz.presenter.BecomeCorePresenter
import com.norrilia.app.xlyz.view.BecomeCoreView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class BecomeCorePresenterImpl(view: BecomeCoreView) : BasePresenterImpl<BecomeCoreView>(view),BecomeCorePresenter{

    override fun becomeCore() {
        val id = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(UserApi::class.java)
            .becomeCore(id)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object : RequestDataCallback<UserCenterModel> {
                override fun requestSuccess(model: UserCenterModel) {
                    // The returned data is handed over unchanged, with no check on it here.
                    mView.callback(model.data)
                }
            }))
    }

}
