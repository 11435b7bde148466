/*
 * Requests the team user list from GuideAPi for the stored user id and current coordinates,
 * reading all three values from Hawk at call time. The response's data map goes to the supplied
 * callback, not to the view.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.api.GuideAPi
import com.norrilia.app.xlyz.model.MapResponse
import com.norrilia.app.xlyz.presenter.TeamUserListPresenter
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class TeamUserListPresenterImpl(view: BaseView) : BasePresenterImpl<BaseView>(view), TeamUserListPresenter{

    override fun getTeamUserList(callback:(data:Map<String, Any>?) -> Unit)
    {
        // The coordinates are read fresh on every call. Fixed default strings are used when
        // nothing has been saved under these keys, so the request always carries a position.
        val curLat:String = Hawk.get("latitude","29.5710002003") //纬度
        val curLon = Hawk.get<String?>("longitude","106.5571393991") //经度
        val uInfoId = Hawk.get<String?>("U.Info.Id","")
        RetrofitManager.getInstance().api(GuideAPi::class.java)
                .getTeamUserList(uInfoId,curLat,curLon)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<MapResponse> {
                    override fun requestSuccess(response: MapResponse?) {
                        callback.invoke(response!!.data)
                    }
                }))
    }

}
