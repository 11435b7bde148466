/*
 * Requests a position map for the stored user and returns it through a function supplied by the
 * caller, not through the view. The view is only used as the presenter's BaseView.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.MapResponse
import com.norrilia.app.xlyz.presenter.DyPositionPresenter
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class DyPositionPresenterImpl(view: BaseView) : BasePresenterImpl<BaseView>(view), DyPositionPresenter {
    /**
     * The callback runs only on success, through RequestDataCallback; its map parameter is
     * nullable, so callers must handle null.
     */
    override fun getDyPosition(callback: (map: Map<String, Any>?) -> Unit) {
        val userId = Hawk.get<String>("U.Info.Id", "")
        RetrofitManager.getInstance()
                .api(UserApi::class.java)
                .getDyPosition(userId)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<MapResponse> {
                    override fun requestSuccess(response: MapResponse) {
                        // Passes response.data on unchanged, which may be null.
                        callback.invoke(response.data)
                    }
                }))
    }
}
