/*
 * Shows the details of one scenic spot, taken either from JSON in the "data" extra or, failing
 * that, loaded by the presenter from the "code" extra. Both paths end in callbackInfo, which fills
 * the labelled rows, the title and the banner image. The title bar starts transparent and gains
 * opacity as the page scrolls through its first 220 dp. The scroll listener is attached only after
 * the first layout of the content.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewTreeObserver

import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.ScenicSpotModel
import com.norrilia.app.xlyz.model.SsDestInfo
import com.norrilia.app.xlyz.presenter.ScenicSpotPresenter
import com.norrilia.app.xlyz.presenter.impl.ScenicSpotPresenterImpl
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.ScenicSpotView

import gmail.refinewang.view.RecyclerViewScrollView

import kotlinx.android.synthetic.main.ui_scenic_spot_info.*

/**
 * 景区信息
 *
 */
class ScenicSpotInfoUI : BaseUI(), ScenicSpotView, RecyclerViewScrollView.ScrollViewListener {

    val presenter: ScenicSpotPresenter by lazy { ScenicSpotPresenterImpl(this) }

    // The 220 dp fade distance in pixels, worked out once on first use.
    val height by lazy { Utils.dip2px(this, 220f) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra is enough; when both are present, "data" wins and no request is made.
        if (!intent.hasExtra("data") && !intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_scenic_spot_info)
        title_template.setRootViewBackgroundColor(Color.TRANSPARENT)
        // The listener removes itself on the first layout pass, so the scroll listener is set
        // exactly once and only after the content has been laid out.
        ll.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll.viewTreeObserver.removeGlobalOnLayoutListener(this)
                scrollView.setScrollViewListener(this@ScenicSpotInfoUI)
            }
        })

        if (intent.hasExtra("data")) {
            // The JSON is parsed here and handed straight to callbackInfo, the same entry point
            // the presenter uses.
            val data = Gson().fromJson(intent.getStringExtra("data"), SsDestInfo::class.java)
            callbackInfo(data)
        } else presenter.loadData(intent.getStringExtra("code"))
    }

    override fun callbackInfo(info: SsDestInfo) {
        title_template.setTitleText(info.ssdest_name)
        proposal_playtime.setContent(info.proposal_playtime)
        admission_ticket.setContent(info.admission_ticket)
        business_time.setContent(info.business_time)
        traffic_info.setContent(info.traffic_info)
        scenic_spot.setContent(info.scenic_spot)
        tips.setContent(info.tips)
        // Queued on the view, so the image load starts after the work now running on the main
        // thread.
        banne_img.post { ImageLoader.getInstance().displayImage(info.banne_img, banne_img) }
        // A missing ad list becomes an empty one on this info object.
        if (info.ssdest_adv == null) info.ssdest_adv = arrayListOf()
    }

    override fun appendAlbum(list: List<ScenicSpotModel>) {
    }

    override fun callbackRoutes(list: List<ScenicSpotModel>) {
    }

    // Opacity follows y over height, jumping to full above 0.9; with height 660 px, y 330 gives
    // 0.5 and alpha 127, while y 600 gives about 0.91 and alpha 255. Beyond height nothing
    // changes, so the last colour stays.
    override fun onScrollChanged(scrollView: RecyclerViewScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        if (y <= height) {
            val percent = if (y / height.toFloat() > 0.9) 1f else y / height.toFloat()
            val argb = Color.argb((255 * percent).toInt(), 0, 54, 128)
            bar_top.setBackgroundColor(argb)
            rl_top.setBackgroundColor(argb)
        }
    }

    // Answers true to BaseUI's query, so the bar overlays the page.
    override fun translucentStatusBar(): Boolean {
        return true
    }

    companion object {
        /**
         * This form makes the screen load the spot through the presenter.
         */
        fun newIntent(context: Context, code: String): Intent {
            return Intent(context, ScenicSpotInfoUI::class.java).putExtra("code", code)
        }

        fun newIntent(context: Context, name: String, data: String): Intent {
            return Intent(context, ScenicSpotInfoUI::class.java).putExtra("name", name).putExtra("data", data)
        }
    }
}
