/*
 * Shows a web page whose HTML comes from the presenter's config entry for the "BUS_COOPER" key,
 * rendered in a WebView with JavaScript and pinch zoom enabled. The presenter is lazy, so it is
 * first created in onCreate, and the WebView is stopped and destroyed when the screen goes away.
 */
package com.norrilia.app.xlyz.gui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.presenter.SysconfigerPresneter
import com.norrilia.app.xlyz.presenter.impl.SysconfigerPresneterImpl

import kotlinx.android.synthetic.main.ui_map.*

class BusCooperUI : BaseUI() {
    val presenter: SysconfigerPresneter by lazy {
        SysconfigerPresneterImpl(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_map)
        title_template.setTitleText("合作联系")
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.settings.setSupportZoom(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // If the callback's map has no "value" key, nothing is loaded and the WebView stays blank.
        // The null base URL leaves relative links in the HTML without a base.
        presenter.configer("BUS_COOPER") {
            if (it.containsKey("value")) {
                var s = it["value"].toString()

                webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loading is stopped before destroy() so that no page load is still running on a destroyed
        // view.
        webView.stopLoading()
        webView.destroy()
    }
}
