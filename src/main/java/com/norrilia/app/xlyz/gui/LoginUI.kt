/*
 * Login screen. Four buttons open RegisterUI in one of its modes, and the login button passes the
 * phone and password to the presenter. As the LoginView, this screen receives loginSuccess, which
 * stores the user, sets a JPush alias, posts login status on RxBus and closes with RESULT_OK. SMS
 * login is started for a result with request code 1. When it returns OK, this screen passes OK to
 * its own caller and closes as well.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.model.UserInfo
import com.norrilia.app.xlyz.presenter.LoginPresenter
import com.norrilia.app.xlyz.presenter.impl.LoginPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.LoginView
import com.orhanobut.hawk.Hawk
import com.wl.android.framework.log.Logger

import kotlinx.android.synthetic.main.ui_login.*

class LoginUI : BaseUI(), View.OnClickListener, LoginView {

    private val presenter: LoginPresenter by lazy {
        LoginPresenterImpl(this)
    }
    // Starts at creation time, so the debounce in onClick also drops any click made within 600 ms
    // of the screen being created.
    var lastClickTime = System.currentTimeMillis()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_login)

        btn_sms_login.setOnClickListener(this)
        btn_forget_password.setOnClickListener(this)
        btn_reg_register.setOnClickListener(this)
        btn_guide_register.setOnClickListener(this)
        btn_login.setOnClickListener(this)
    }


    companion object {
        fun newIntent(context: Context) = Intent(context, LoginUI::class.java)
    }

    override fun onClick(v: View) {
        var now = System.currentTimeMillis()
        // Clicks within 600 ms of the last accepted one are dropped, so a double tap cannot open
        // two screens or send two logins. With lastClickTime = 1000, a click at 1400 is ignored
        // and one at 1700 is accepted.
        if (now - lastClickTime < 600) {
            return
        }
        lastClickTime = now

        when (v.id) {
            // Only SMS login waits for a result, because that flow can complete a login by itself.
            // The other modes return here without reporting one.
            R.id.btn_sms_login -> startActivityForResult(RegisterUI.newIntent(this, LoginType.SMS_LOGIN), 1)
            R.id.btn_forget_password -> startActivity(RegisterUI.newIntent(this, LoginType.RESEST_PASSWORD))
            R.id.btn_reg_register -> startActivity(RegisterUI.newIntent(this, LoginType.REG))
            R.id.btn_guide_register -> startActivity(RegisterUI.newIntent(this, LoginType.REG_GUIDE))
            R.id.btn_login -> presenter.run {
                login(et_phone.text.toString(), et_password.text.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the SMS login launch above. Any other code, or a cancelled
        // result, leaves this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun loginSuccess(userInfo: UserInfo) {
        // The id, the type and the whole user as Gson JSON go under three separate Hawk keys. The
        // stored "RegistrationID" entry is then deleted.
        Hawk.put("U.Info.Id", userInfo.id)
        Hawk.put("U.Info.Type", userInfo.type)
        Hawk.put("U.Info", Gson().toJson(userInfo))
        Hawk.delete("RegistrationID")
        // The alias is built from the user id: id 42 gives "ty_42". The callback only logs the
        // result code, alias and tags.
        val alias = "ty_${userInfo.id}"
        JPushInterface.setAlias(this, alias, object : TagAliasCallback {
            override fun gotResult(code: Int, resultAlias: String?, tags: MutableSet<String>?) {
                Logger.d("JP S-> ty_${code}_${resultAlias}_$tags")
            }
        })
        // Two different events are posted. MainUI.LOGIN_STATUS with true goes out before finish(),
        // and "Login.Status" with an empty string goes out after it. finish() only schedules
        // closing, so the second post still runs.
        RxBus.get().post(MainUI.LOGIN_STATUS, true)
        setResult(Activity.RESULT_OK)
        finish()
        RxBus.get().post("Login.Status", "")
    }
}
