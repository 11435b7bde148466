/*
 * Loads one of two location lists, abroad or domestic cities, from TargetLocApi and delivers the
 * list data to the same TargetLocView.onResult. The two methods differ only in the endpoint they
 * call, so the callback itself carries no marker of which list arrived. Each call subscribes on
 * its own, so overlapping calls each deliver their result when their own request succeeds.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.TargetLocApi
import com.norrilia.app.xlyz.model.Responses
import com.norrilia.app.xlyz.model.SearchBean
import com.norrilia.app.xlyz.presenter.TargetLocPresenter
import com.norrilia.app.xlyz.view.TargetLocView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TargetLocPresenterImpl(view: TargetLocView) : BasePresenterImpl<TargetLocView>(view), TargetLocPresenter {
    override fun getAbroad() {
        RetrofitManager.getInstance().api(TargetLocApi::class.java)
                .getAbroad()
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<Responses<out SearchBean>> {
                    override fun requestSuccess(responses: Responses<out SearchBean>?) {
                        mView.onResult(responses!!.data)
                    }
                }))
    }

    override fun getDomesticCity() {
        RetrofitManager.getInstance().api(TargetLocApi::class.java)
                .getDomesticCity()
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<Responses<out SearchBean>> {
                    override fun requestSuccess(responses: Responses<out SearchBean>?) {
                        mView.onResult(responses!!.data)
                    }
                }))
    }

}
