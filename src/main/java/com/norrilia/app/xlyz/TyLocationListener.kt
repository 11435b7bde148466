/*
 * Receives location fixes from the Baidu location SDK, saves usable coordinates with Hawk and
 * reports them to the server for the current user. onReceiveLocation logs the fix and checks the
 * coordinates. It then takes the user id from the saved user JSON through userInfo(), or else from
 * the stored "RegistrationID", and sends the coordinates through UserApi on the
 * IoSchedulerTransformer schedulers. The success and error callbacks of that upload are empty.
 */
package com.norrilia.app.xlyz

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.google.gson.Gson
import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.UserInfo
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.IoSchedulerTransformer
import com.wl.android.framework.log.Logger
import com.wl.net.manmager.RetrofitManager

/**
 * 实现百度定位监听
 */
class TyLocationListener : BDLocationListener {

    override fun onReceiveLocation(location: BDLocation) {
        //Receive Location
        val latitude = location.latitude
        val longitude = location.longitude
        val altitude = location.altitude
        Logger.d(location.locTypeDescription)
        Logger.d("latitude:" + latitude
                + ",longitude:" + longitude
                + ",altitude:" + altitude)
        // Only coordinates greater than zero pass, so a latitude of 0 or any negative value goes
        // to the toast branch instead.
        if (latitude > 0 && latitude != java.lang.Double.MIN_VALUE && longitude > 0 && longitude != java.lang.Double.MIN_VALUE) {
            // The coordinates are saved as strings before the user id is resolved, so they are
            // kept even when no upload follows.
            Hawk.put("latitude", latitude.toString())
            Hawk.put("longitude", longitude.toString())
            var userId: String
            val userInfo = userInfo()
            if (userInfo != null) {
                userId = userInfo.id
            } else {
                // Without saved user info the stored RegistrationID is used, and an empty one ends
                // the call with no upload.
                userId = Hawk.get<String>("RegistrationID", "")
                if (userId == "") return
            }
            //上传定位信息
            RetrofitManager.getInstance().api(UserApi::class.java)
                    .updateUserPosition(userId, latitude.toString(), longitude.toString())
                    .compose(IoSchedulerTransformer())
                    .subscribe({ a -> }, { error -> })
        } else
            Ty2Application.showToast("GPS获取失败")
    }

    /**
     * Returns null when nothing is stored under "U.Info"; otherwise Gson builds the UserInfo from
     * that JSON string.
     */
    fun userInfo(): UserInfo? {
        val userInfoStr = Hawk.get<String>("U.Info", "")
        var userInfo: UserInfo? = null
        if (userInfoStr.length > 0) {
            userInfo = Gson().fromJson(userInfoStr, UserInfo::class.java)
        }
        return userInfo
    }
}
