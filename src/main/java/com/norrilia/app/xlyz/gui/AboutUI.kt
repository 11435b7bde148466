/*
 * Shows an HTML page in a WebView under the title "关于我们". onCreate sets up the WebView first. It
 * then asks the presenter's configer for "USER_BOND" and loads the returned map's "value" entry as
 * markup. onDestroy stops and destroys that same WebView.
 */
package com.norrilia.app.xlyz.gui

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.presenter.SysconfigerPresneter
import com.norrilia.app.xlyz.presenter.impl.SysconfigerPresneterImpl

import gmail.refinewang.view.TemplateTitle

class AboutUI : BaseUI() {
    /**
     * Lazy, so the presenter is built on its first use inside onCreate, once the activity exists.
     */
    val presenter: SysconfigerPresneter by lazy { SysconfigerPresneterImpl(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_map)

        findViewById<TemplateTitle>(R.id.title_template).setTitleText("关于我们")

        // A WebViewClient makes the WebView handle link navigation itself instead of passing URLs
        // to another app.
        findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        // The callback gets a map; if it has no "value" key, nothing is loaded and the page stays
        // blank.
        presenter.configer("USER_BOND") {
            if (it.containsKey("value")) {
                val html = it["value"].toString()
                // A null base URL gives relative references in the HTML no site to resolve
                // against.
                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.webView).stopLoading()
        findViewById<WebView>(R.id.webView).destroy()
    }
}
