/*
 * Drives one screen for SMS quick login, tourist registration, guide registration and password
 * reset, picked by the LoginType sent in the "type" extra. onCreate adapts the title, password
 * field and confirm button to that type, keeps the type in the confirm button's tag, loads an
 * image captcha keyed by a fresh uuid and starts a single location request. The code button checks
 * the image captcha, then starts a 60-second countdown on the handler and asks for an SMS code.
 * The confirm button checks that SMS code, then logs in, registers or opens the next screen, whose
 * OK result closes this one.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.TyLocationListener
import com.norrilia.app.xlyz.gui.my.ApplyGuideUI
import com.norrilia.app.xlyz.model.UserInfo
import com.norrilia.app.xlyz.presenter.ImgCodePresenter
import com.norrilia.app.xlyz.presenter.LoginPresenter
import com.norrilia.app.xlyz.presenter.RegisterPresenter
import com.norrilia.app.xlyz.presenter.SmsPresenter
import com.norrilia.app.xlyz.presenter.impl.ImgCodePresenterImpl
import com.norrilia.app.xlyz.presenter.impl.LoginPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.RegisterPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.SmsPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.LoginView
import com.norrilia.app.xlyz.view.RegisterView
import com.orhanobut.hawk.Hawk
import com.wl.android.framework.log.Logger

import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.view.TemplateTitle

import java.util.Locale
import java.util.UUID

/**
 * 注册 登录界面
 */
class RegisterUI : BaseUI(), RegisterView, LoginView, View.OnClickListener {

    /**
     * Filled in onCreate before the client is given it, so it must not be read before onCreate
     * runs.
     */
    lateinit var locationOption: LocationClientOption
    /**
     * Built lazily on first use in onCreate, from the application context.
     */
    val locationClient: LocationClient by lazy { LocationClient(applicationContext) }
    val localtionListerner: TyLocationListener by lazy { TyLocationListener() }
    private val presenter: RegisterPresenter by lazy { RegisterPresenterImpl(this) }
    private val smsPresenter: SmsPresenter by lazy { SmsPresenterImpl(this) }
    private val imgCodePresenter: ImgCodePresenter by lazy { ImgCodePresenterImpl(this) }
    private val loginPresenter: LoginPresenter by lazy { LoginPresenterImpl(this) } //快捷登录时 需要登录
    /**
     * Key for the current image captcha, made by showImgCode and sent again to verifyImgCode, so
     * the shown image and the check always share one key.
     */
    var uuid: String = ""
    /**
     * Seconds left on the code button's countdown; reset to 60 each time a code is requested.
     */
    var time: Int = 60
    /**
     * Each message counts down by one second and schedules the next, so one
     * sendEmptyMessageDelayed keeps the countdown going until time reaches 0.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Trace from time = 60: each tick shows 59, 58 … 0, and the tick after 0 takes the
            // else branch, so the button is locked for about 61 seconds.
            if (time > 0) {
                val btnCode = findViewById(R.id.btn_code) as Button
                time--
                btnCode.text = String.format(Locale.CHINA, "%1\$ds后重试", time)
                sendEmptyMessageDelayed(0, 1000)
            } else {
                // Makes the button clickable again and restores its label so a new code can be
                // requested.
                val btnCode = findViewById(R.id.btn_code) as Button
                btnCode.isClickable = true
                (findViewById(R.id.btn_code) as Button).text = "发送验证码"
            }

        }
    }

    companion object {
        /**
         * Request codes that onActivityResult checks to close this screen after the next step
         * succeeds.
         */
        val REQUEST_REG_GUID = 1    // 导游注册
        val REQUEST_REST_PASSWORD = 2  // 重设密码

        /** 游客注册 快捷登录**/
        fun newIntent(context: Context, type: LoginType) = Intent(context, RegisterUI::class.java)
                .putExtra("type", type)
    }


    var lastClickTime: Long = System.currentTimeMillis()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_register)
        // With no type extra the screen closes at once, and the return skips all later setup,
        // location included.
        if (intent.hasExtra("type").not()) {
            finish()
            return
        }
        // Each branch only changes the labels and hides the password field for SMS login and
        // password reset; the password is read only for the two registration types.
        when (intent.getSerializableExtra("type") as LoginType) {
            LoginType.SMS_LOGIN -> {
                (findViewById(R.id.title_template) as TemplateTitle).setTitleText("短信快捷登录")
                (findViewById(R.id.et_password) as EditText).visibility = View.GONE
                findViewById<View>(R.id.line_password).visibility = View.GONE
                (findViewById(R.id.btn_ok) as Button).text = "登录"
            }
            LoginType.REG -> {//游客注册
                (findViewById(R.id.title_template) as TemplateTitle).setTitleText("游客注册")
                (findViewById(R.id.btn_ok) as Button).text = "注册"
            }
            LoginType.REG_GUIDE -> {//导游注册
                (findViewById(R.id.title_template) as TemplateTitle).setTitleText("导游注册")
                (findViewById(R.id.btn_ok) as Button).text = "下一步"
            }
            LoginType.RESEST_PASSWORD -> {//重设密码
                (findViewById(R.id.title_template) as TemplateTitle).setTitleText("忘记密码")
                (findViewById(R.id.et_password) as EditText).visibility = View.GONE
                findViewById<View>(R.id.line_password).visibility = View.GONE
                (findViewById(R.id.btn_ok) as Button).text = "下一步"
            }
        }
        (findViewById(R.id.btn_ok) as Button).tag = intent.getSerializableExtra("type")
        (findViewById(R.id.btn_ok) as Button).setOnClickListener(this)
        (findViewById(R.id.btn_code) as Button).setOnClickListener(this)
        // Loads the first captcha at once; tapping the image loads a new one with a new key, so
        // any code typed for the old image no longer matches.
        showImgCode()
        (findViewById(R.id.img_code) as ImageView).setOnClickListener { showImgCode() }
        locationOption = LocationClientOption()
        locationOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式
        locationOption.coorType = "GCJ02"//设置返回经纬度坐标类型
        locationOption.scanSpan = 0//设置发起定位请求的间隔，单位ms，0为单次定位
        locationOption.openGps = true//设置是否使用gps
        locationOption.setLocationNotify(false)//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.isIgnoreKillProcess = true//stop的时候不杀死定位SDK所在的进程
        locationOption.isIgnoreCacheException = true//不收集Crash信息
        locationOption.enableSimulateGps = false//过滤gps仿真结果
        // The option must be set and the listener registered before start, so the single request
        // uses these settings and reaches the listener.
        locationClient.setLocOption(locationOption)
        locationClient.registerNotifyLocationListener(localtionListerner)//注册定位监听接口
        locationClient.start()//开启定位

    }

    fun showImgCode() {
        // Removing the hyphens leaves the 32 hex digits of the random UUID, which go out as the
        // user_phone query value of the captcha URL.
        uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        ImageLoader.getInstance().displayImage(RetrofitManager.getInstance().baseUrl + "sms/captcha?user_phone=" + uuid,
                findViewById(R.id.img_code) as ImageView, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS_CODE)

    }


    override fun loginSuccess(userInfo: UserInfo) {
        // An account with audit_status "1" only gets a toast; nothing is stored and the screen
        // stays open.
        if (userInfo.audit_status == "1") {
            Ty2Application.showToast("账号审核中")
            return
        }
        // The id, type and the whole UserInfo as JSON are kept in Hawk under these keys.
        Hawk.put("U.Info.Id", userInfo.id)
        Hawk.put("U.Info.Type", userInfo.type)
        Hawk.put("U.Info", Gson().toJson(userInfo))
        Hawk.delete("RegistrationID")
        // The alias is "ty_" plus the user id, e.g. id 42 gives "ty_42"; the callback only logs
        // the outcome.
        JPushInterface.setAlias(this, "ty_" + userInfo.id, { i, s, set ->
            Logger.d("JP S-> ty_$i" + "_" + s + "_${set}")
        })
        RxBus.get().post(MainUI.LOGIN_STATUS, true)
        // The result is set before finish so the caller gets RESULT_OK; finish does not stop this
        // method, so the post after it still runs.
        setResult(Activity.RESULT_OK)
        finish()
        RxBus.get().post("Login.Status", "")
    }

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks less than 600 ms apart are dropped; lastClickTime starts at construction time, so
        // clicks in the first 600 ms after the screen opens are ignored too.
        if (now - lastClickTime < 600) {
            return
        }
        // Only accepted clicks move this mark, so during rapid tapping the 600 ms gap is measured
        // from the last click that got through.
        lastClickTime = now
        val phont = (findViewById(R.id.et_phone) as EditText).text.toString()
        // Checked before the switch on v.id, so both buttons need at least 11 characters; a
        // 10-digit entry is rejected and longer input passes.
        if (phont.length < 11) {
            Ty2Application.showToast("请输入正确的手机号")
            return
        }

        when (v.id) {
        //发送验证码
            R.id.btn_code -> {
                //先验证图形验证码
                var imgCode = (findViewById(R.id.et_img_code) as EditText).text.toString()
                if (imgCode.isEmpty()) {
                    Ty2Application.showToast("请输入图形验证码")
                    return
                }
                // The countdown and the SMS request start only inside this block, after the image
                // code has been handed to the presenter with the matching uuid.
                imgCodePresenter.verifyImgCode(uuid, imgCode,
                        {
                            (findViewById(R.id.btn_code) as Button).isClickable = false
                            time = 60
                            (findViewById(R.id.btn_code) as Button).text = "60s后重试"
                            handler.sendEmptyMessageDelayed(0, 1000)
                            // The type comes back from the tag set in onCreate; codes "1", "2" and
                            // "3" must match the ones used at the confirm button.
                            val loginType = (findViewById(R.id.btn_ok) as Button).tag as LoginType
                            when (loginType) {
                                LoginType.SMS_LOGIN -> smsPresenter.sendCaptcha(phont, "1")
                                LoginType.REG, LoginType.REG_GUIDE -> smsPresenter.sendCaptcha(phont, "2")
                                LoginType.RESEST_PASSWORD -> smsPresenter.sendCaptcha(phont, "3")
                            }
                        })
            }
        //确定
            R.id.btn_ok -> {
                val smsCode = (findViewById(R.id.et_code) as EditText).text.toString()
                if (smsCode.isEmpty()) {
                    Ty2Application.showToast("请输入验证码")
                    return
                }
                val loginType = (findViewById(R.id.btn_ok) as Button).tag as LoginType
                // Same type-to-code mapping as when the code was sent, so verification is asked
                // for the same purpose the code was sent for.
                var type = ""
                when (loginType) {
                    LoginType.SMS_LOGIN -> type = "1"
                    LoginType.REG, LoginType.REG_GUIDE -> type = "2"
                    LoginType.RESEST_PASSWORD -> type = "3"
                }
                val phoneNumber = phont
                // The block chooses the next step by loginType, using the phone and SMS code read
                // in this click.
                smsPresenter.verifSMSCaptcha(phoneNumber, type, smsCode, {
                    when (loginType) {
                        LoginType.SMS_LOGIN -> {
                            // Success comes back through loginSuccess, which stores the user and
                            // closes the screen.
                            loginPresenter.verCodelogin(phoneNumber, smsCode)
                        }
                        LoginType.REG -> {
                            presenter.reg(phoneNumber, (findViewById(R.id.et_password) as EditText).text.toString())
                        }
                        LoginType.REG_GUIDE -> {
                            val password = (findViewById(R.id.et_password) as EditText).text.toString()
                            // Guide registration continues in ApplyGuideUI with the phone and
                            // password; an OK result there closes this screen in onActivityResult.
                            startActivityForResult(ApplyGuideUI.newIntent(this, phoneNumber, password), REQUEST_REG_GUID)
                        }
                        LoginType.RESEST_PASSWORD -> {
                            startActivityForResult(ReSetPasswordUI.newIntent(this, phoneNumber), REQUEST_REST_PASSWORD)
                        }
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so the countdown cannot touch this activity's views after it is
        // destroyed.
        handler.removeMessages(0)
        locationClient.stop()
    }

    /**
     * Closes without setResult, so the caller gets the default RESULT_CANCELED.
     */
    override fun regSuccess() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves this screen open, so the user can try the step again.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_REST_PASSWORD == requestCode) { //重设密码成功 结束当前页面
                finish()
            } else if (REQUEST_REG_GUID == requestCode) {
                finish()
            }
        }
    }

}
