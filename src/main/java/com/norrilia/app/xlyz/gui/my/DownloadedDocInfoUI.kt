/*
 * Shows a downloaded document in a WebView, loading the "contentPath" extra and using the "name"
 * extra as the title.
 */
package com.norrilia.app.xlyz.gui.my

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.gui.BaseUI
import kotlinx.android.synthetic.main.ui_download_doc_info.*

class DownloadedDocInfoUI : BaseUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_download_doc_info)

        // Without a path there is nothing to load, so the screen closes and returns before the
        // title or WebView is touched.
        if (!intent.hasExtra("contentPath")) {
            finish()
            return
        }

        title_template.setTitleText(intent.getStringExtra("name"))

        // Setting a WebViewClient keeps page loads inside this WebView instead of passing them to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.settings.setSupportZoom(false)
        webView.settings.javaScriptEnabled = false
        webView.settings.builtInZoomControls = false
        webView.settings.displayZoomControls = false
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.domStorageEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.loadUrl(intent.getStringExtra("contentPath"))
    }
}
