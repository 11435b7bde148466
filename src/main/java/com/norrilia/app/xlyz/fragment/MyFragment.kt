/*
 * Builds the user tab, whose buttons either open other screens or, for account-bound actions,
 * first check for a stored login and otherwise show a login prompt. Login state comes from
 * userInfo(), which parses a JSON string kept under the Hawk key "U.Info" each time it is called.
 * The guide and tour buttons ask BecomeCorePresenter for the account type, and the answer comes
 * back through callback(), which picks the next screen. The location button asks
 * DyPositionPresenter for position data and hands it to the map screen. onResume switches the
 * header between login/register buttons and the stored phone number.
 */
package com.norrilia.app.xlyz.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.FragmentMyBinding
import com.norrilia.app.xlyz.gui.BusCooperUI
import com.norrilia.app.xlyz.gui.LoginUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.OrdersUI
import com.norrilia.app.xlyz.gui.home.MapUI
import com.norrilia.app.xlyz.gui.my.ApplyGuideUI
import com.norrilia.app.xlyz.gui.my.CouponsUI
import com.norrilia.app.xlyz.gui.my.DownloadedUI
import com.norrilia.app.xlyz.gui.my.MessageUI
import com.norrilia.app.xlyz.gui.my.SettingsUI
import com.norrilia.app.xlyz.gui.tour.TourUI
import com.norrilia.app.xlyz.model.UserInfo
import com.norrilia.app.xlyz.presenter.BecomeCorePresenter
import com.norrilia.app.xlyz.presenter.DyPositionPresenter
import com.norrilia.app.xlyz.presenter.impl.BecomeCorePresenterImpl
import com.norrilia.app.xlyz.presenter.impl.DyPositionPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.BecomeCoreView
import com.orhanobut.hawk.Hawk

/**
 * 我的
 */
class MyFragment : BaseFragment(), BecomeCoreView {

    /**
     * Set only in initView; initData and onResume read it, so both must run after initView.
     */
    private lateinit var binding: FragmentMyBinding
    /**
     * Lazy, so the position presenter is created on the first tap of btnLoc.
     */
    val presenter: DyPositionPresenter by lazy { DyPositionPresenterImpl(this) }
    /**
     * Used by btnTour and btnApplyGuide; its result arrives in callback().
     */
    val becomeCorePresenter: BecomeCorePresenter by lazy { BecomeCorePresenterImpl(this) }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Each gated listener calls userInfo() at click time, so a login made after these listeners
     * are set still takes effect.
     */
    override fun initData() {
        binding.btnCoupon.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                startActivity(CouponsUI.newIntent(context!!))
            }
        }
        binding.btnOrders.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                startActivity(OrdersUI.newIntent(context!!))
            }
        }
        binding.btnActive.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                // Instead of opening a screen, posts -1 on the MAIN_TAB_CHANGE topic for the main
                // screen to handle.
                RxBus.get().post(MainUI.MAIN_TAB_CHANGE, -1)
            }
        }
        binding.btnOrderReadyPay.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                // Same screen as btnOrders, but passes 1 as a second argument.
                startActivity(OrdersUI.newIntent(context!!, 1))
            }
        }
        binding.btnNews.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                startActivity(MessageUI.newIntent(context!!))
            }
        }
        // Bus cooperation and settings open without any login check.
        binding.busCooper.setOnClickListener {
            startActivity(Intent(context!!, BusCooperUI::class.java))
        }
        binding.btnSettings.setOnClickListener {
            startActivity(SettingsUI.newIntent(context!!))
        }
        binding.btnTour.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                becomeCorePresenter.becomeCore()
            }
        }
        binding.btnLogin.setOnClickListener {
            startActivity(LoginUI.newIntent(context!!))
        }
        // Register and login both open the same LoginUI screen.
        binding.btnReg.setOnClickListener {
            startActivity(LoginUI.newIntent(context!!))
        }
        binding.btnApplyGuide.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                becomeCorePresenter.becomeCore()
            }
        }
        // Shared by the three download buttons: the view's tag is passed to DownloadedUI as a
        // path, a view without a tag does nothing, and a tag that is not a String throws at the
        // cast.
        val onClickListener = View.OnClickListener {
            if (it.tag == null) return@OnClickListener
            val pathTag = it.tag as String
            startActivity(DownloadedUI.newIntent(context!!, pathTag))
        }
        binding.btnDownloadAudio.setOnClickListener(onClickListener)
        binding.btnDownloadDoc.setOnClickListener(onClickListener)
        binding.btnDownloadRead.setOnClickListener(onClickListener)
        binding.btnLoc.setOnClickListener {
            if (userInfo() == null) {
                loginDlg()
            } else {
                // A null result shows a toast; otherwise the "dy_maps" entry is turned to text and
                // passed as the map data, with "导游位置" as the title.
                presenter.getDyPosition {
                    if (it != null) startActivity(
                        MapUI.newIntent(
                            context!!,
                            "导游位置",
                            it["dy_maps"].toString()
                        )
                    )
                    else Ty2Application.showToast("暂无数据")
                }
            }
        }
    }

    /**
     * Example: type "2" with audit_status "3" shows the reason and reopens ApplyGuideUI with the
     * data prefilled; type "1" opens an empty ApplyGuideUI; audit_status "2" opens TourUI, "1"
     * only shows a toast; any other type or status shows its raw value.
     */
    override fun callback(data: UserInfo) {
        if (data.type == "1") {
            startActivity(ApplyGuideUI.newIntent(context!!))
        } else if (data.type == "2") {
            if (data.audit_status == "2") {
                startActivity(TourUI.newIntent(context!!))
            } else if (data.audit_status == "1") {
                Ty2Application.showToast("审核中")
            } else if (data.audit_status == "3") {
                Ty2Application.showToast("审核失败：" + data.reason)
                startActivity(ApplyGuideUI.newIntent(context!!, data))
            }else {
                Ty2Application.showToast("未知状态status:"+data.audit_status);
            }
        } else {
            Ty2Application.showToast("未知type:"+data.type);
        }
    }

    /**
     * The positive button opens LoginUI; the negative one only closes the dialog.
     */
    fun loginDlg() {
        AlertDialog.Builder(context)
            .setTitle("系统提示")
            .setMessage("现在登录？")
            .setPositiveButton("登录") { dlg, w ->
                startActivity(LoginUI.newIntent(context!!))
            }
            .setNegativeButton("取消", null)
            .create()
            .show()
    }

    /**
     * Runs on every resume, so returning from LoginUI shows the phone number without reloading the
     * fragment.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = userInfo()
        if (userInfo == null) {
            binding.btnReg.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            binding.btnLogin.visibility = View.VISIBLE
            binding.userPhone.visibility = View.GONE
        } else {
            binding.btnReg.visibility = View.GONE
            binding.line.visibility = View.GONE
            binding.btnLogin.visibility = View.GONE
            binding.userPhone.visibility = View.VISIBLE
            binding.userPhone.text = userInfo.user_phone
        }
    }

    /**
     * A missing key gives the default "", which counts as logged out; otherwise the JSON is parsed
     * with a new Gson on each call, and malformed text makes Gson throw.
     */
    fun userInfo(): UserInfo? {
        val info: String = Hawk.get("U.Info", "")
        return if (info.isNotEmpty()) Gson().fromJson(
            info,
            UserInfo::class.java
        )
        else null
    }
}
