/*
 * Shows an area screen: a two-column grid filled by a presenter for the region code in the intent,
 * a web map and a bottom tab bar. onCreate builds the views, then the lazily created presenter
 * receives the grid, its adapter and this activity as its AreaTargetView. loadMap is that view's
 * hook for setting up the web view and loading a map URL. The web view is paused, resumed and torn
 * down along with the activity.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RadioButton
import android.widget.TextView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.AreaTargetAdapter
import com.norrilia.app.xlyz.adapters.MarginDecoration4TargetArea
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.OrdersUI
import com.norrilia.app.xlyz.presenter.AreaTargetPresenter
import com.norrilia.app.xlyz.presenter.impl.CountryPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.view.AreaTargetView
import gmail.refinewang.view.TemplateTitle

class CountryUI : BaseUI(), AreaTargetView {

    /**
     * The same instance is passed into the presenter, so both work on one adapter.
     */
    val adapter by lazy { AreaTargetAdapter(this) }

    /**
     * Lazy, so findViewById runs on first use in onCreate, after setContentView; before that it
     * would return null.
     */
    val presenter: AreaTargetPresenter by lazy {
        CountryPresenterImpl(layoutInflater, adapter, findViewById(R.id.recyclerView) , this)
    }

    companion object {

        /**
         * Adds no "code" extra, so a screen opened this way fails the check in onCreate and closes
         * at once.
         */
        @Deprecated("OnlyTest")
        fun newIntent(context: Context, type: String, name: String): Intent {
            return Intent(context, CountryUI::class.java).putExtra("type", type).putExtra("name", name)
        }

        fun newIntent(context: Context, type: String, name: String, code: String): Intent {
            return Intent(context, CountryUI::class.java).putExtra("type", type).putExtra("name", name).putExtra("code", code)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a region code nothing can load, so the screen shows a toast and finishes before
        // any layout is set. The return keeps the rest of onCreate from touching views that do not
        // exist.
        if (!intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }

        setContentView(R.layout.ui_target_area)

        //title
        findViewById<TemplateTitle>(R.id.title_template).setTitleText(intent.getStringExtra("name"))

        //RecyclerView
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(MarginDecoration4TargetArea(this)) //Divider

        //加载数据
        presenter.loadData(intent.getStringExtra("code"))

        //搜索
        findViewById<TemplateTitle>(R.id.title_template).setMoreImgAction(object : View.OnClickListener {
            override fun onClick(v: View) {
                SearchUI.navToSearchUI(this@CountryUI)
            }
        })

        //切换底部的标签
        findViewById<RadioButton>(R.id.r1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@CountryUI, MainUI::class.java))
            }
        })
        findViewById<TextView>(R.id.r2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@CountryUI, MainUI::class.java))
                // Posts -1 on the MAIN_TAB_CHANGE bus key right after asking for MainUI. r5 posts
                // 1 instead, and r1 only opens MainUI.
                RxBus.get().post(MainUI.MAIN_TAB_CHANGE, -1)
            }
        })
//Order
        findViewById<TextView>(R.id.r4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no user info, loginDlg() is called instead of opening OrdersUI.
                if (userInfo() == null)
                    loginDlg()
                else
                    startActivity(OrdersUI.newIntent(this@CountryUI))
            }
        })
        findViewById<TextView>(R.id.r5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@CountryUI, MainUI::class.java))
                RxBus.get().post(MainUI.MAIN_TAB_CHANGE, 1)
            }
        })
    }

    override fun loadMap(url: String) {
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true //缓存
        findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_DEFAULT //缓存
        // Needed for the page's script and for the bridge added below.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        // Pinch zoom stays on, while displayZoomControls false hides the on-screen buttons.
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        findViewById<WebView>(R.id.webView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // keep the parent from stealing touch gestures meant for the map
                findViewById<WebView>(R.id.webView).requestDisallowInterceptTouchEvent(true)
                // Returning false leaves the event unconsumed, so the WebView still pans and
                // zooms.
                return false
            }
        })

        // Page script can reach the bridge as "android" only on API 17 and above. Older devices
        // load the map with no bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            findViewById<WebView>(R.id.webView).addJavascriptInterface(MapJavaScriptInterface(this@CountryUI), "android") //api17之前需要做安全处理
        }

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

    override fun onDestroy() {
        super.onDestroy()
        // The safe calls matter because after an early finish in onCreate no layout exists and
        // findViewById returns null. stopLoading runs before destroy so no load is still active at
        // teardown.
        findViewById<WebView>(R.id.webView)?.stopLoading()
        findViewById<WebView>(R.id.webView)?.destroy()
    }

    override fun callbackTitleAndMap(title: String, mapUrl: String) {

    }
}
