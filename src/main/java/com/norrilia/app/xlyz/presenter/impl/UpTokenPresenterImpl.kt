/*
 * Fetches an upload token from PublicApi and hands it back to the view together with the key the
 * caller passed in.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.PublicApi
import com.norrilia.app.xlyz.model.UpTokenModel
import com.norrilia.app.xlyz.presenter.UpTokenPresenter
import com.norrilia.app.xlyz.view.UpTokenView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class UpTokenPresenterImpl(view: UpTokenView) : BasePresenterImpl<UpTokenView>(view),UpTokenPresenter {
    /**
     * The key is never sent with the request. It is only carried through to the callback so the
     * view can match the token to its own request.
     */
    override fun getToken(key: String) {
        RetrofitManager.getInstance().api(PublicApi::class.java).upToken()
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this,object : RequestDataCallback<UpTokenModel>{
                    override fun requestSuccess(model: UpTokenModel?) {
                        // Assumes the model is non-null.
                        mView.callbackToken(key,model!!.data)
                    }
                }))
    }
}
