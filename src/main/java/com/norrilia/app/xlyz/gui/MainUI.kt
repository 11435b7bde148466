/*
 * Runs the app's main screen: a two-page pager kept in step with a radio group, plus handling for
 * push payloads, deep links, account activation and periodic location. onCreate calls init, which
 * subscribes to three RxBus channels (tab change, login status, toast text), sets up and starts
 * the Baidu location client, wires the pager and buttons, checks for upgrades and sets the push
 * alias; only then does dealPush route the launch intent, and onNewIntent routes later intents the
 * same way. Activation passes from the code dialog to the confirm dialog through the code and
 * codeTips fields, which the confirm dialog reads back before the presenter activates the code.
 * The AMap members build a readable report of each fix and log it.
 */
package com.norrilia.app.xlyz.gui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.TyLocationListener
import com.norrilia.app.xlyz.fragment.HomeFragment
import com.norrilia.app.xlyz.fragment.MyFragment
import com.norrilia.app.xlyz.gui.home.AlbumUI
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI
import com.norrilia.app.xlyz.gui.my.MessageUI
import com.norrilia.app.xlyz.gui.tour.TourNoticeUI
import com.norrilia.app.xlyz.presenter.ActivationPresenter
import com.norrilia.app.xlyz.presenter.impl.ActivationPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.ActivationView
import com.orhanobut.hawk.Hawk
import com.tencent.bugly.beta.Beta
import com.wl.android.framework.log.Logger

import gmail.refinewang.view.OfdViewPager

import java.util.Locale

import org.json.JSONObject

import rx.Observable

class MainUI : BaseUI(), ActivationView, RadioGroup.OnCheckedChangeListener, ActiveCodeDlg.ActiveCodeListener,
    ActiveSureListener {

    companion object {
        /**
         * Key of the tab channel; a posted value is a pager index, or -1 to ask for the activation
         * dialog (the login dialog when no user is logged in).
         */
        val MAIN_TAB_CHANGE = "Main.Tab.Change"

        /**
         * Shared flag, true only when the current user has type "2" and audit_status "2";
         * recomputed in onResume and on every login-status event.
         */
        var IS_TOUR = false

        /**
         * Key of the channel whose String values are shown as toasts.
         */
        val MSG_SHOW = "Main.MSG_SHOW"

        /**
         * Key of the login channel: true recomputes IS_TOUR from the current user, false clears
         * it.
         */
        val LOGIN_STATUS = "Main.LOGIN_STATUS"
    }

    /**
     * Pages keyed 0 and 1, filled in init before the adapter is attached; the adapter reads count
     * and items straight from here.
     */
    val fragments = SparseArray<Fragment>(2)

    /**
     * Buttons indexed like the pager pages, so normalAll can check the button for a selected page.
     */
    val rbs by lazy { arrayOfNulls<RadioButton>(2) }

    /**
     * Each RxBus observable is created on first use in init, and the same instance is handed back
     * to unregister in onDestroy.
     */
    val tabChangeObservable: Observable<Int> by lazy {
        RxBus.get().register(
            MAIN_TAB_CHANGE,
            Int::class.java
        )
    }

    val loginStatusChangeObservable: Observable<Boolean> by lazy {
        RxBus.get().register(
            LOGIN_STATUS,
            Boolean::class.java
        )
    }

    val msgObservable: Observable<String> by lazy {
        RxBus.get().register(
            MSG_SHOW,
            String::class.java
        )
    }

    /**
     * Both dialogs take this activity as context and as listener, and are built only when first
     * used.
     */
    val activeCodeDlg by lazy {
        ActiveCodeDlg(this, this)
    }

    val activeSureDlg by lazy {
        ActiveSureDlg(this, this)
    }

    /**
     * A what-0 message drives a 50-second loop: each one restarts the location client and queues
     * the next. init sends the first and onDestroy removes pending ones to end the loop. Toasts
     * are also posted here so they run on this handler's thread.
     */
    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            msg?.let {
                if (it.what == 0) {
                    locationClient.restart()
                    sendEmptyMessageDelayed(0, 50000)
                }
            }
        }
    }

    val locationClient: LocationClient by lazy { LocationClient(applicationContext) }

    val localtionListerner: TyLocationListener by lazy { TyLocationListener() }

    val activationPresenter: ActivationPresenter by lazy { ActivationPresenterImpl(this) }

    /**
     * Last code entered in the code dialog; the confirm dialog reads it through getActiveSureCode.
     */
    var code = "XXXXXX"

    /**
     * Confirmation text, rebuilt from the entered code in onClickCodeOk.
     */
    var codeTips = "您已复制包含激活码的短信,激活码为：XXXXXX，是否立即激活"

    /**
     * Called once activation is done; closes the confirm dialog.
     */
    override fun onActivateCallback() {
        activeSureDlg.hide()
    }

    /**
     * Fields are set before the confirm dialog is shown and rebuilt, so anything it reads through
     * getActiveSureCode or getActiveSureTips sees this code, e.g. "123456" gives tips ending
     * "激活码为：123456，是否立即激活".
     */
    override fun onClickCodeOk(code: String) {
        this.code = code
        codeTips = String.format(
            Locale.CHINA, "您已复制包含激活码的短信,激活码为：%1\$s，是否立即激活", code
        )
        activeCodeDlg.hide()
        activeSureDlg.show()
        activeSureDlg.rebuild()
    }

    /**
     * The presenter's result comes back through onActivateCallback.
     */
    override fun onSureCLick(code: String) {
        activationPresenter.activate(code)
    }

    override fun getActiveSureCode(): String {
        return code
    }

    override fun getActiveSureTips(): String {
        return codeTips
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        // init runs before dealPush, so subscriptions, pager and location are ready before any
        // pushed screen opens.
        init()
        dealPush(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealPush(intent)
    }

    /**
     * Push extras carry JSON whose ty_pushtype is a dash-separated string: "1-1-x" opens the
     * scenic spot x, "2-2" opens messages, "2-3-x" opens the tour notice x. Other values do
     * nothing. Bad JSON or a missing third part throws, and the catch drops it silently.
     */
    fun dealPush(intent: Intent?) {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            if (extras.containsKey("cn.jpush.android.EXTRA")) {
                try {
                    val json = JSONObject(extras.getString("cn.jpush.android.EXTRA"))
                    if (json.has("ty_pushtype")) {
                        val tys = json.getString("ty_pushtype")
                        // Example: "2-3-17" splits into ["2","3","17"] and opens TourNoticeUI with
                        // "17".
                        val atys = tys.split("-")
                        if (atys[0] == "1") {
                            if (atys[1] == "1") {
                                val s = atys[2]
                                startActivity(ScenicSpotUI.newIntent(this, "", s))
                            }
                        } else if (atys[0] == "2") {
                            if (atys[1] == "2") {
                                startActivity(MessageUI.newIntent(this))
                            } else if (atys[1] == "3") {
                                startActivity(TourNoticeUI.newIntent(this, atys[2]))
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
        // Checked apart from the push extras, so one intent can open both a pushed screen and
        // AlbumUI; the album query parameter is passed as is.
        if (intent != null && intent.data != null) {
            try {
                val album = intent.data.getQueryParameter("album")
                startActivity(AlbumUI.newIntent(this, "", album))
            } catch (e: Exception) {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With no logged-in user IS_TOUR is reset to false.
        userInfo()?.let {
            IS_TOUR = it.type == "2" && it.audit_status == "2"
        } ?: run {
            IS_TOUR = false
        }
    }

    fun init() {
        // Posting through mHandler shows the toast on the handler's thread, whichever thread
        // emits.
        msgObservable.subscribe {
            mHandler.post {
                Ty2Application.showToast(it)
            }
        }
        // GCJ02 coordinates, a scan span of 50000 ms matching the handler loop, GPS on, and a
        // notify distance of 50 * 10 = 500.
        locationOption = LocationClientOption()
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        locationOption.coorType = "GCJ02"
        locationOption.scanSpan = 50000
        locationOption.openGps = true
        locationOption.autoNotifyMinDistance = 50 * 10
        locationOption.setLocationNotify(false)
        locationOption.isIgnoreKillProcess = true
        locationOption.isIgnoreCacheException = true
        locationOption.enableSimulateGps = false
        locationClient.setLocOption(locationOption)
        locationClient.registerNotifyLocationListener(localtionListerner)
        locationClient.start()
        mHandler.sendEmptyMessageDelayed(0, 50000)
        // Keys 0 and 1 match the rbs indexes and pager positions.
        fragments.append(0, HomeFragment())
        fragments.append(1, MyFragment())
        rbs[0] = findViewById<RadioGroup>(R.id.main_rg).getChildAt(0) as RadioButton
        // The second page button is the group's child at index 3, not index 1.
        rbs[1] = findViewById<RadioGroup>(R.id.main_rg).getChildAt(3) as RadioButton
        findViewById<RadioGroup>(R.id.main_rg).setOnCheckedChangeListener(this)
        findViewById<OfdViewPager>(R.id.vpager).setScanScroll(true)
        // The limit equals the page count (2), so neither fragment is dropped when off screen.
        findViewById<OfdViewPager>(R.id.vpager).offscreenPageLimit = fragments.size()
        findViewById<OfdViewPager>(R.id.vpager).adapter =
                object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }

                    override fun getCount(): Int {
                        return fragments.size()
                    }
                }
        findViewById<OfdViewPager>(R.id.vpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Swiping checks the matching button so the radio group follows the pager.
            override fun onPageSelected(position: Int) {
                normalAll(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })
        // r2 needs a user: without one it shows the login dialog, with one the activation code
        // dialog.
        findViewById<TextView>(R.id.r2).setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                activeCodeDlg.show()
            }
        }
        // r4 opens the orders screen only for a logged-in user, else the login dialog.
        findViewById<TextView>(R.id.r4).setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                startActivity(OrdersUI.newIntent(this))
            }
        }
        loginStatusChangeObservable.subscribe {
            if (it) {
                userInfo()?.let { ur ->
                    IS_TOUR = ur.type == "2" && ur.audit_status == "2"
                }
            } else {
                IS_TOUR = false
            }
        }
        // Values other than -1 select that page; -1 follows the same login-or-activate rule as r2.
        tabChangeObservable.subscribe {
            if (it != -1) {
                findViewById<OfdViewPager>(R.id.vpager).setCurrentItem(it)
            } else if (userInfo() == null) {
                loginDlg()
            } else {
                activeCodeDlg.show()
            }
        }
        Beta.checkUpgrade()
        // A launch with start_code opens that scenic spot at once, titled by start_name.
        if (intent.hasExtra("start_code")) {
            val code = intent.getStringExtra("start_code")
            val name = intent.getStringExtra("start_name")
            startActivity(ScenicSpotUI.newIntent(this, name, code))
        }

        // Logged out, the alias is "ty_" plus the registration ID, which is also stored in Hawk
        // under "RegistrationID". Logged in, it is "ty_" plus the user id (id 42 gives "ty_42")
        // and the stored ID is deleted.
        val rid = JPushInterface.getRegistrationID(applicationContext)
        val ur = userInfo()
        if (ur == null) {
            JPushInterface.setAlias(this, "ty_" + rid, object :
                TagAliasCallback {
                override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                    Logger.d("JP S-> ty_$responseCode" + "_" + alias + "_" + tags)
                }

            })
            Logger.d("JP -> ty_$rid")
            Hawk.put("RegistrationID", rid)
        } else {
            Hawk.delete("RegistrationID")
            JPushInterface.setAlias(this, "ty_" + ur.id, object : TagAliasCallback {
                override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
                    Logger.d("JP S-> ty_$responseCode" + "_" + alias + "_" + tags)
                }

            })
            Logger.d("JP -> ty_" + ur.id)
        }
    }

    /**
     * Pending what-0 messages are removed before the client stops, so the loop cannot restart it
     * afterwards.
     */
    override fun onDestroy() {
        RxBus.get().unregister(MAIN_TAB_CHANGE, tabChangeObservable)
        RxBus.get().unregister(LOGIN_STATUS, loginStatusChangeObservable)
        RxBus.get().unregister(MSG_SHOW, msgObservable)
        mHandler.removeMessages(0)
        super.onDestroy()
        locationClient.stop()
    }

    /**
     * Last selected page index, kept between calls so other button ids re-check the current page's
     * button.
     */
    var i = 0

    /**
     * Only r1 and r4 move the pager, without animation. Any other id leaves i unchanged, and
     * normalAll checks rbs[i] again. Example: on page 1, checking r2 leaves i at 1, so rbs[1] is
     * checked back.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.r1 -> {
                i = 0
                findViewById<OfdViewPager>(R.id.vpager).setCurrentItem(0, false)
            }
            R.id.r4 -> {
                i = 1
                findViewById<OfdViewPager>(R.id.vpager).setCurrentItem(1, false)
            }
        }
        normalAll(i)
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * checkedIndex must be 0 or 1, and rbs holds buttons only after init. Checking one fires
     * onCheckedChanged again.
     */
    internal fun normalAll(checkedIndex: Int) {
        rbs[checkedIndex]!!.isChecked = true
    }

    private var locationClientAmap: AMapLocationClient? = null
    /**
     * A null fix logs a fixed message. errorCode 0 logs the fix details, anything else logs the
     * error code, info and detail. The quality report and callback time are appended in both cases
     * and sent as one debug log.
     */
    var locationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(loc: AMapLocation?) {
            loc?.let {
                val sb = StringBuffer()
                //errorCode等于0代表定位成功，其他的为定位失败
                if (loc!!.errorCode == 0) {
                    sb.append("定位成功" + "\n")
                    sb.append("定位类型: " + loc!!.locationType + "\n")
                    sb.append("经    度    : " + loc!!.longitude + "\n")
                    sb.append("纬    度    : " + loc!!.latitude + "\n")
                    sb.append("精    度    : " + loc!!.accuracy + "米" + "\n")
                    sb.append("提供者    : " + loc!!.provider + "\n")

                    sb.append("速    度    : " + loc!!.speed + "米/秒" + "\n")
                    sb.append("角    度    : " + loc!!.bearing + "\n")
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc!!.satellites + "\n")
                    sb.append("国    家    : " + loc!!.country + "\n")
                    sb.append("省            : " + loc!!.province + "\n")
                    sb.append("市            : " + loc!!.city + "\n")
                    sb.append("城市编码 : " + loc!!.cityCode + "\n")
                    sb.append("区            : " + loc!!.district + "\n")
                    sb.append("区域 码   : " + loc!!.adCode + "\n")
                    sb.append("地    址    : " + loc!!.address + "\n")
                    sb.append("兴趣点    : " + loc!!.poiName + "\n")
                    //定位完成的时间
                    sb.append("定位时间: " + Utils.formatUTC(loc!!.time, "yyyy-MM-dd HH:mm:ss") + "\n")


                } else {
                    //定位失败
                    sb.append("定位失败" + "\n")
                    sb.append("错误码:" + loc!!.errorCode + "\n")
                    sb.append("错误信息:" + loc!!.errorInfo + "\n")
                    sb.append("错误描述:" + loc!!.locationDetail + "\n")
                }
                sb.append("***定位质量报告***").append("\n")
                sb.append("* WIFI开关：")
                    .append(if (loc.locationQualityReport.isWifiAble) "开启" else "关闭").append("\n")
                sb.append("* GPS状态：").append(getGPSStatusString(loc.locationQualityReport.gpsStatus)).append("\n")
                sb.append("* GPS星数：").append(loc.locationQualityReport.gpsSatellites).append("\n")
                sb.append("* 网络类型：" + loc.locationQualityReport.networkType).append("\n")
                sb.append("* 网络耗时：" + loc.locationQualityReport.netUseTime).append("\n")
                sb.append("****************").append("\n")
                sb.append("回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n")

                Logger.d(sb.toString())
            } ?: Logger.d("定位失败，loc is null")
        }

    }
    //声明AMapLocationClientOption对象
    private var locationOptionAmap: AMapLocationClientOption? = null

    lateinit var locationOption: LocationClientOption


    /**
     * Both calls do nothing while locationClientAmap is null, so initLocation must run first.
     */
    private fun startLocation() {
        // 设置定位参数
        locationClientAmap?.setLocationOption(locationOptionAmap)
        // 启动定位
        locationClientAmap?.startLocation()
    }

    /**
     * 停止定位
     *
     */
    private fun stopLocation() {
        // Does nothing while the AMap client is null.
        locationClientAmap?.stopLocation()
    }

    /**
     * 销毁定位
     *
     */
    private fun destroyLocation() {
        // onDestroy is called only when an AMap client exists.
        if (locationClient != null) {
            if (locationClientAmap != null) {
                locationClientAmap?.onDestroy()
            }
        }
    }

    /**
     * Builds the client, gives it the default option and attaches locationListener; startLocation
     * then applies the option again before starting.
     */
    private fun initLocation() {
        //初始化client
        locationClientAmap = AMapLocationClient(applicationContext)
        //设置定位参数
        locationOptionAmap = getDefaultOption()
        locationClientAmap!!.setLocationOption(locationOptionAmap)
        // 设置定位监听
        locationClientAmap!!.setLocationListener(locationListener)
    }

    /**
     * 默认的定位参数
     *
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // High-accuracy and GPS-first mode, a 30000 ms HTTP timeout, an interval of 50 * 1000 =
        // 50000 ms like the Baidu scan span, with address lookup and repeated fixes.
        val mOption = AMapLocationClientOption()
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        mOption.setGpsFirst(true);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(50*1000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // Set on the class, not on mOption, so the protocol is not tied to this one option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption
    }

    /**
     * 获取GPS状态的字符串
     */
    private fun getGPSStatusString(statusCode: Int): String {
        // Codes outside 0..4 return an empty string, so the report line shows no text.
        var str = ""
        when (statusCode) {
            0 -> str = "GPS状态正常"
            1 -> str = "手机中没有GPS Provider，无法进行GPS定位"
            2 -> str = "GPS关闭，建议开启GPS，提高定位质量"
            3 -> str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量"
            4 -> str = "没有GPS定位权限，建议开启gps定位权限"
        }
        return str
    }


}
