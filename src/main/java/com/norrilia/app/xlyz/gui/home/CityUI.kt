/*
 * An Android screen that lists a city's area targets in a two-column grid with a web map above
 * them. It needs a "code" extra, and the presenter loads data for that code. The AreaTargetView
 * callbacks then pass a title, map URL and code to the JavaScript bridge, and load a URL into the
 * WebView. Picking a city on LocationUI (request 303) rewrites the code extra, reloads the data
 * and retitles the bar. The WebView is paused, resumed and destroyed along with the activity.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.AreaTargetAdapter
import com.norrilia.app.xlyz.adapters.MarginDecoration4TargetArea
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.OrdersUI
import com.norrilia.app.xlyz.model.LocationCity
import com.norrilia.app.xlyz.presenter.AreaTargetPresenter
import com.norrilia.app.xlyz.presenter.impl.CityPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.AreaTargetView
import gmail.refinewang.view.TemplateTitle

class CityUI : BaseUI(), AreaTargetView {

    val adapter by lazy { AreaTargetAdapter(this) }
    /**
     * The presenter is lazy, so findViewById runs on its first use at the loadData call, after
     * setContentView. If it were touched before the layout was set, it would receive a null
     * recycler view.
     */
    val presenter: AreaTargetPresenter by lazy { CityPresenterImpl(layoutInflater, adapter, findViewById(R.id.recyclerView), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "code" extra the screen closes before any layout is set. The presenter is
        // therefore never built or asked to load.
        if (!intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_target_area)
        findViewById<TemplateTitle>(R.id.title_template).setTitleText(intent.getStringExtra("name") + "[切换城市]")
        // The request code 303 must match the check in onActivityResult, or the picked city is
        // ignored.
        findViewById<TemplateTitle>(R.id.title_template).setTitleAction { startActivityForResult(Intent(this, LocationUI::class.java), 303) }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(MarginDecoration4TargetArea(this))

        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_DEFAULT
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        // Asking the parents not to intercept lets the map pan and zoom inside a scrolling
        // container. Returning false still lets the WebView handle the touch itself.
        findViewById<WebView>(R.id.webView).setOnTouchListener { _, _ -> findViewById<WebView>(R.id.webView).requestDisallowInterceptTouchEvent(true);false }
        // The bridge is exposed to page scripts as "android" only on API 17 and above. On older
        // devices the map page gets no bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            findViewById<WebView>(R.id.webView).addJavascriptInterface(mapInterface, "android")
        }
        presenter.loadData(intent.getStringExtra("code"))

        findViewById<TemplateTitle>(R.id.title_template).setMoreImgAction { SearchUI.navToSearchUI(this) }

        findViewById<RadioButton>(R.id.r1).setOnClickListener {
            startActivity(Intent(this, MainUI::class.java))
        }
        // r2 and r5 both open MainUI and post MAIN_TAB_CHANGE, r2 with -1 and r5 with 1. r1 opens
        // MainUI without posting anything.
        findViewById<TextView>(R.id.r2).setOnClickListener {
            startActivity(Intent(this, MainUI::class.java))
            RxBus.get().post(MainUI.MAIN_TAB_CHANGE, -1)
        }
        findViewById<TextView>(R.id.r4).setOnClickListener {
            // With no user info a login dialog is shown instead of the orders screen.
            if (userInfo() == null) {
                loginDlg()
            } else {
                startActivity(OrdersUI.newIntent(this))
            }
        }
        findViewById<TextView>(R.id.r5).setOnClickListener {
            startActivity(Intent(this, MainUI::class.java))
            RxBus.get().post(MainUI.MAIN_TAB_CHANGE, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only when all three conditions hold. A cancelled or empty result
        // keeps the current city.
        if (303 == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            val json = data.getStringExtra("data")
            val city = Gson().fromJson(json, LocationCity::class.java)
            // The intent is updated before loadData, so the callbacks fired by this load read the
            // new city's code.
            intent.putExtra("code", city.code)
            presenter.loadData(city.code)
            findViewById<TemplateTitle>(R.id.title_template).setTitleText(city.anme + "[切换城市]")
        }
    }

    /**
     * The bridge is created on first use, which in onCreate is the addJavascriptInterface call on
     * API 17 and above.
     */
    val mapInterface by lazy { MapJavaScriptInterface(this) }

    override fun callbackTitleAndMap(title: String, mapUrl: String) {
        mapInterface.setTitle(title)
        mapInterface.setUrl(mapUrl)
        // The code comes from the intent, which a picked city updates.
        mapInterface.setCode(intent.getStringExtra("code"))
    }

    override fun loadMap(url: String) {
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).onResume()
    }

    /**
     * The safe calls matter because onCreate can finish before setContentView. In that case
     * findViewById finds no WebView here.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webView)?.stopLoading()
        findViewById<WebView>(R.id.webView)?.destroy()
    }

    companion object {
        /**
         * This overload sets no "code" extra, so a screen started with it closes at once through
         * the check in onCreate.
         */
        @Deprecated("OnlyTest")
        fun newIntent(context: Context, type: String, name: String): Intent = Intent(context, CityUI::class.java).putExtra("type", type).putExtra("name", name)

        fun newIntent(context: Context, type: String, name: String, code: String): Intent = Intent(context, CityUI::class.java).putExtra("type", type).putExtra("name", name).putExtra("code", code)
    }
}
