/*
 * A base activity that styles the status bar each time a layout resource is set. It shows and
 * hides a loading dialog through a handler, and offers toast, login-prompt and stored-user
 * helpers. Subclasses return true from translucentStatusBar to draw under a transparent bar;
 * otherwise the bar takes the theme's colorPrimary.
 */
package com.norrilia.app.xlyz.gui

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.model.UserInfo
import com.wl.android.utils.LoadingDialog
import com.norrilia.baseanimation.ui.customview.lodingdialog.LoadingDialogListener
import com.norrilia.android.plam.view.BaseView
import com.orhanobut.hawk.Hawk

open class BaseUI : FragmentActivity(), LoadingDialogListener, BaseView {

    val mLoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Gets the dialog and this activity. Message 1 is posted to show the dialog and message 0 to
     * hide it, as used below.
     */
    val mLoadinghandler: Handler by lazy { LoadingHandler(mLoadingDialog, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only this layout-resource overload triggers initSystemBarTint; the View overloads of
     * setContentView skip it.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initSystemBarTint()
    }

    protected fun initSystemBarTint() {
        val window = window
        if (translucentStatusBar()) {
            // Lollipop and later: layout flags let the content extend behind the now-transparent
            // bar. KitKat only sets the translucent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = setStatusBarColor()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // KitKat has no statusBarColor. A coloured view the height of the bar is added to
                // the decor, and the root is set to fit system windows so content sits below it.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val statusBarView = createStatusBarView(this, setStatusBarColor())
                val decorView = window.decorView as ViewGroup
                decorView.addView(statusBarView)
                setRootView(this)
            }
        }
    }

    /**
     * 设置根布局参数
     */
    private fun setRootView(activity: Activity) {
        val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        // The layout's root must be a ViewGroup, or this cast throws.
        val childView = parent.getChildAt(0) as ViewGroup
        childView.fitsSystemWindows = true
    }

    protected fun setStatusBarColor(): Int {
        return getColorPrimary()
    }


    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     * @return 状态栏矩形条
     */
    private fun createStatusBarView(activity: Activity, color: Int): View {
        val statusBarView = View(activity)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity))
        statusBarView.layoutParams = params
        statusBarView.setBackgroundColor(color)
        return statusBarView
    }

    /**
     * 获取状态栏高度
     *
     * @param acitivity 上下文
     * @return 状态栏高度
     */
    private fun getStatusBarHeight(acitivity: Activity): Int {
        // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelOffset then
        // throws Resources.NotFoundException.
        val resId = acitivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return acitivity.resources.getDimensionPixelOffset(resId)
    }

    open fun translucentStatusBar(): Boolean {
        return false
    }

    fun getColorPrimary(): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        // With resolveRefs true, data holds the colour value when colorPrimary resolves to a
        // colour literal.
        return typedValue.data
    }

    override fun showLoadingDialog() {
        // Delayed 360 ms: if hiddenLoadingDialog runs within that time, the pending show is
        // removed, so quick requests never flash the dialog.
        mLoadinghandler.sendEmptyMessageDelayed(1, 360)
    }

    override fun hiddenLoadingDialog() {
        mLoadinghandler.removeMessages(1)
        mLoadinghandler.sendEmptyMessage(0)
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hiddenLoadingDialog()
    }

    override fun toast(msg: String) {
        Ty2Application.showToast(msg)
    }

    fun loginDlg() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("系统提示")
        builder.setMessage("现在登录？")
        // The positive button opens LoginUI; the null negative listener simply dismisses the
        // dialog.
        builder.setPositiveButton("登录", { dialog, which -> startActivity(LoginUI.newIntent(this)) })
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }

    fun userInfo(): UserInfo? {
        // The user is stored as JSON under "U.Info". An absent or empty value returns null,
        // meaning no logged-in user.
        val ui = Hawk.get("U.Info", "")
        return if (ui.isNotEmpty()) Gson().fromJson(ui, UserInfo::class.java) else null
    }
}
