/*
 * Fetches share information for a code on behalf of the stored user and passes the response's data
 * to the view.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.ShareApi
import com.norrilia.app.xlyz.model.ShareBeanModel
import com.norrilia.app.xlyz.presenter.SharePresenter
import com.norrilia.app.xlyz.view.ShareView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class SharePresenterImpl(view: ShareView) : BasePresenterImpl<ShareView>(view), SharePresenter {

    override fun getShareInfo(code: String) {
        // The user id is read from Hawk, with an empty string when none is stored.
        val userId = Hawk.get<String>("U.Info.Id","")
        // With no stored id there is no request and no view callback, so the view hears nothing.
        if (userId.isEmpty()){
            return
        }
        RetrofitManager.getInstance().api(ShareApi::class.java).getShareInfo(userId,code)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this,object : RequestDataCallback<ShareBeanModel> {
                    // The model is taken as nullable, so a null response reaches the view as null
                    // data.
                    override fun requestSuccess(model: ShareBeanModel?) {
                        mView.callbackShareInfo(model?.data)
                    }
                })
            )
    }

}
