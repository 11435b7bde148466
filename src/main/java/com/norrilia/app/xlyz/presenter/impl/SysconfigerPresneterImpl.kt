/*
 * Fetches a named configuration from PublicApi and passes its data map to a function the caller
 * supplies. Results come back through that callback rather than through a view method.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.api.PublicApi
import com.norrilia.app.xlyz.model.MapResponse
import com.norrilia.app.xlyz.presenter.SysconfigerPresneter
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class SysconfigerPresneterImpl(view: BaseView) : BasePresenterImpl<BaseView>(view), SysconfigerPresneter {
    /**
     * The callback is invoked only from the success path. Anything that happens on failure is left
     * to BaseSubscriber.
     */
    override fun configer(name: String, callback: (data: Map<String, Any>) -> Unit) {

        RetrofitManager.getInstance().api(PublicApi::class.java)
                .configer(name)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<MapResponse> {
                    override fun requestSuccess(response: MapResponse?) {
                        callback.invoke(response!!.data)
                    }
                }))
    }

}
