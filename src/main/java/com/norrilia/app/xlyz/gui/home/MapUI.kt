/*
 * Shows a map web page loaded from the "url" extra under the title from "name", and, when a "code"
 * extra is given, a swipeable row of cards listing BigMapSsdest items below it. The presenter is
 * asked for the list by code and hands the result back through callback, which fills the card
 * adapter and wires the pager. When a swipe settles, the code of the card now in view is passed to
 * the page's TY_Slide JavaScript function so the map follows the cards. Tapping a card opens
 * ScenicSpotUI for that item.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.CardPagerAdapter
import com.norrilia.app.xlyz.adapters.ShadowTransformer
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.BigMapSsdest
import com.norrilia.app.xlyz.presenter.BigMapSsdestPresenter
import com.norrilia.app.xlyz.presenter.impl.BigMapSsdestPresenterImpl
import com.norrilia.app.xlyz.view.BigMapSsdestView

import kotlinx.android.synthetic.main.ui_map.*

import java.util.Locale

/**
 * 地图
 *
 */
class MapUI : BaseUI(), BigMapSsdestView, ViewPager.OnPageChangeListener {

    /**
     * Created on first use with this activity as its BigMapSsdestView, which is how the list
     * reaches callback.
     */
    val presenter: BigMapSsdestPresenter by lazy { BigMapSsdestPresenterImpl(this) }

    val cardAdapter: CardPagerAdapter by lazy { CardPagerAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving before setContentView means no views are inflated, so nothing below may run.
        if (!intent.hasExtra("url")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_map)
        title_template.setTitleText(intent.getStringExtra("name"))
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.settings.setSupportZoom(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        // The JavaScript bridge under the name "android" is registered only on API 17 and above;
        // older devices load the page without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(MapJavaScriptInterface(this), "android")
        webView.settings.displayZoomControls = false
        webView.loadUrl(intent.getStringExtra("url"))

        val code = intent.getStringExtra("code")
        // Only a non-blank code triggers the card request and shows the pager; without it the page
        // is the map alone.
        if (!code.isNullOrBlank()) {
            presenter.getBigMapSsdestList(code)
            viewpager.visibility = View.VISIBLE
        }
        viewpager.addOnPageChangeListener(this)
    }

    /**
     * A null list is ignored and leaves the pager without an adapter.
     */
    override fun callback(data: List<BigMapSsdest>?) {
        if (data == null) return
        // The tapped view's tag must hold the BigMapSsdest, as the cast relies on the adapter
        // setting it.
        cardAdapter.itemClickListener = View.OnClickListener {
            val item = it.tag as BigMapSsdest
            startActivity(ScenicSpotUI.newIntent(this, item.name, item.code))
        }
        for (it in data) {
            cardAdapter.addCardItem(it)
        }
        // A limit equal to the item count keeps every card page alive, e.g. 6 items keep up to 6
        // pages on each side of the current one.
        viewpager.offscreenPageLimit = data.size
        val mCardShadowTransformer = ShadowTransformer(viewpager, cardAdapter)
        mCardShadowTransformer.enableScaling(true)
        // The adapter is attached only after all items are added and the transformer is built from
        // it.
        viewpager.adapter = cardAdapter
        viewpager.setPageTransformer(false, mCardShadowTransformer)
    }

    /**
     * Acting only on SCROLL_STATE_IDLE calls the page once per finished swipe, not for each page
     * passed; a card with code A12 sends "javascript:TY_Slide('A12')". The fixed Locale.CHINA
     * keeps the formatting independent of the device locale.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val data = cardAdapter.getData(viewpager.currentItem)
            webView.loadUrl(String.format(Locale.CHINA, "javascript:TY_Slide('%1\$s')", data.code))
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // the layout is not set when the activity finished early for a missing url
        webView?.stopLoading()
        webView?.destroy()
    }

    companion object {
        fun newIntent(context: Context, name: String, url: String): Intent {
            return Intent(context, MapUI::class.java).putExtra("url", url).putExtra("name", name)
        }

        /**
         * Only this overload passes a code, so only it makes the card row appear.
         */
        fun newIntent(context: Context, name: String, url: String, code: String): Intent {
            return Intent(context, MapUI::class.java).putExtra("url", url).putExtra("name", name).putExtra("code", code)
        }
    }
}
