/*
 * Shows a splash screen, gets runtime permissions, checks that system location is on, and then
 * opens MainUI once. In onCreate, missing permissions are requested first, and init runs only
 * after they are granted. init then loads the splash image and either calls load or shows a dialog
 * that sends the user to location settings. load starts a location request and a 5-second fallback
 * message, so whichever finishes first opens MainUI: the handler, or callbackData after the
 * presenter resolves the coordinates. The isrunning flag is shared by both paths so that only one
 * of them navigates.
 */
package com.norrilia.app.xlyz.gui

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.model.StartLocModel
import com.norrilia.app.xlyz.presenter.StartLocPresenter
import com.norrilia.app.xlyz.presenter.SysconfigerPresneter
import com.norrilia.app.xlyz.presenter.impl.StartLocPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.SysconfigerPresneterImpl
import com.norrilia.app.xlyz.view.StartLocView
import com.orhanobut.hawk.Hawk
import com.wl.android.framework.log.Logger

/**
 * 启动页面
 */
class StartUI : BaseUI(), StartLocView {
    val presenter: SysconfigerPresneter by lazy { SysconfigerPresneterImpl(this) }
    val startLocPresenter: StartLocPresenter by lazy { StartLocPresenterImpl(this) }
    /**
     * Fallback path, which runs when message 0 is still queued 5000 ms after load. It opens MainUI
     * with no start extras.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Clearing the flag first makes a later callbackData return early, so MainUI is not
            // launched a second time.
            isrunning = false
            startActivity(Intent(this@StartUI, com.norrilia.app.xlyz.gui.MainUI::class.java))
            finish()
        }
    }
    /**
     * 权限请求码
     */
    companion object {
        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult to tell this
         * request from others.
         */
        private val REQUEST_PHONE_PERMISSIONS = 0
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_start)
        // Set before any navigation path can start, because both the handler and callbackData
        // depend on it.
        isrunning = true
        var list = ArrayList<String>()
        // Runtime permission checks apply only from API 23. Below that, init runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.INTERNET)
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // Example: if only the two location permissions are missing, the list has two entries
            // and init is deferred until the permission callback.
            if (list.size == 0) {
                init()
            } else {
                requestPermissions(list.toTypedArray(), REQUEST_PHONE_PERMISSIONS)
            }
        } else {
            init()
        }
    }

    //初始运行
    fun init() {
        // Shows the cached splash image right away, before the remote config reply arrives.
        if (Hawk.contains("start.urls")) {
            // The cache holds a comma-separated string, and only the first URL is displayed.
            val urls = Hawk.get<String>("start.urls", "").split(",")
            if (urls.isNotEmpty()) {
                findViewById<ImageView>(R.id.img).post {
                    ImageLoader.getInstance().displayImage(urls[0], findViewById<ImageView>(R.id.img))
                }
            }
        }
        // When location is off, load is delayed until the user answers the dialog, so the 5-second
        // timer does not start while the dialog is open.
        if (isLocationEnabled()) {
            load()
        } else {
            AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("你的定位暂未开启，是否去打开定位？")
                .setPositiveButton("确认", { di, id ->
                    di.dismiss()
                    //跳转到定位开启界面
                    val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Request code 6 is handled in onActivityResult, which checks the location
                    // setting again when the user returns.
                    startActivityForResult(intent, 6)
                })
                .setNegativeButton("取消", { di, id ->
                    di.dismiss()
                    // Declining still continues the startup, so the app reaches MainUI through the
                    // timeout even without a location fix.
                    load()
                })
                .create()
                .show()
        }
        // Fetches the START_PAGE config. A reply with a value replaces the cached URL string and
        // updates the image.
        presenter.configer("START_PAGE") { it ->
            if (it.containsKey("value")) {
                val urls = it["value"].toString().split(",")
                Hawk.put("start.urls", it["value"].toString())

                findViewById<ImageView>(R.id.img).post {
                    ImageLoader.getInstance().displayImage(urls[0], findViewById<ImageView>(R.id.img))
                }
            }
        }
        // 获取极光推送注册 ID
        val registrationID = JPushInterface.getRegistrationID(applicationContext)
        // A missing push registration ID is only reported with a toast; startup goes on as normal.
        if (registrationID.isNotEmpty()) {
            Logger.d("rid : $registrationID")
        } else {
            Toast.makeText(this, "Get registration fail, JPush init failed!", Toast.LENGTH_SHORT).show()
        }
    }

    fun load() {
        loc()
        // Message 0 is removed when usable coordinates arrive. Otherwise it fires after 5000 ms
        // and opens MainUI.
        handler.sendEmptyMessageDelayed(0, 5000)
    }

    /**
     * True from onCreate until one navigation path or onDestroy clears it.
     */
    var isrunning = false
    /**
     *开启位置服务之后刷新界面和相关数据
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from settings repeats the same check, so the dialog keeps coming back until
        // location is on or the user cancels.
        if (6 == requestCode) {
            if (isLocationEnabled()) {
                load()
            } else {
                AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("你的定位暂未开启，是否去打开定位？")
                    .setPositiveButton("确认", { di, id ->
                        di.dismiss()
                        //跳转到定位开启界面
                        val intent =
                            Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 6)
                    })
                    .setNegativeButton("取消", { di, id ->
                        di.dismiss()
                        load()
                    })
                    .create()
                    .show()
            }
        }
    }

    /**
     * 权限获取回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The decision uses grantResults[0], the result for the first permission in the list built
        // in onCreate; denial closes the screen.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init() //初始化
            } else {
                Ty2Application.showToast(getString(R.string.need_permission))
                finish()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 系统位置获取是否开启
     * @return true 开启
     */
    fun isLocationEnabled(): Boolean {
        // From KitKat, the LOCATION_MODE setting is read; older versions check whether any
        // location provider is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(
                    contentResolver, Settings.Secure.LOCATION_MODE
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                // A missing setting is treated as location being off.
                return false
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            val locationProviders = Settings.Secure.getString(
                contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED
            )
            // For example, a provider string such as "gps" counts as enabled, while an empty or
            // null string counts as disabled.
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * 定位客户端
     */
    val locationClient: LocationClient by lazy {
        LocationClient(applicationContext)
    }
    /**
     * 定位结果回调
     */
    val localtionListerner: TyLocationListener by lazy { TyLocationListener() }

    inner class TyLocationListener : BDLocationListener {
        /**
         * 当有定位位置时返回
         * @param location
         */
        override fun onReceiveLocation(location: BDLocation) {
            val id = Hawk.get<String>("U.Info.Id", "")
            // With no stored user ID, the reading is ignored and the client keeps running, so only
            // the 5-second timeout leads to MainUI.
            if (id.isBlank()) return

            val latitude = location.latitude
            val longitude = location.longitude
            Logger.d("latitude:$latitude,longitude:$longitude,altitude:${location.altitude}")
            // The client is stopped after the first reading that passes the ID check, whether or
            // not its coordinates are usable.
            locationClient.stop()
            // Only strictly positive coordinates that are not exactly 4.9E-324 count as usable.
            // Any other reading leaves the timeout in place.
            if (latitude > 0 && latitude != 4.9E-324 && longitude > 0 && longitude != 4.9E-324) {
                // Cancels the fallback so that the presenter reply, through callbackData, decides
                // what MainUI receives.
                handler.removeMessages(0)
                startLocPresenter.getCurrentPostCity(latitude.toString(), longitude.toString())
            }
        }
    }

    /**
     * Configures the lazily created client, attaches the listener, and starts the location
     * request.
     */
    fun loc() {
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        option.coorType = "GCJ02"
        option.scanSpan = 0
        option.openGps = true
        option.autoNotifyMinDistance = 0
        option.setLocationNotify(false)
        option.isIgnoreKillProcess = true
        option.isIgnoreCacheException = true
        option.enableSimulateGps = false //是否定位模拟器
        locationClient.locOption = option
        locationClient.registerNotifyLocationListener(localtionListerner)
        locationClient.start()
    }

    /**
     * Presenter reply for the resolved city, which runs only while isrunning is still true.
     */
    override fun callbackData(bean: StartLocModel?) {
        if (!isrunning) return
        // Clearing the flag before navigating stops a repeated callback from starting MainUI
        // again.
        isrunning = false
        val intent = Intent(this, com.norrilia.app.xlyz.gui.MainUI::class.java)
        // Start code and name are passed only when the reply has data.
        if (bean != null && bean.data != null) {
            intent.putExtra("start_code", bean.data.ssdest_code)
            intent.putExtra("start_name", bean.data.ssdest_name)
        }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        isrunning = false
        // Removes any pending fallback so MainUI is not launched after this screen is destroyed.
        handler.removeMessages(0)
        locationClient.stop()
    }
}
