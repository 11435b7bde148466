/*
 * Shows a set of tour routes as a horizontal list, with the selected route's description and an
 * advertisement pager below it. Routes come either from a JSON string passed in the intent or from
 * the presenter, which is given the "code" extra. The offline path hands them straight to
 * callback. Callback fills the shared items list and picks a starting route, either the one
 * matching the "id" extra or the first. Call renders one route and is also fed by RxBus events
 * under the "TourRouteDescUI.TourRoute" key. That subscription is made in onCreate and released in
 * onDestroy.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.ADAdapter
import com.norrilia.app.xlyz.adapters.MarginDecoration4AlbumSub
import com.norrilia.app.xlyz.adapters.TourRouteAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.TourRoute
import com.norrilia.app.xlyz.presenter.TourRouteDescPresenter
import com.norrilia.app.xlyz.presenter.impl.TourRouteDescPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.TourRouteDescView

import gmail.refinewang.view.ChildViewPager

import kotlinx.android.synthetic.main.ui_tour_route_desc.*

import rx.Observable
import rx.functions.Action1

class TourRouteDescUI : BaseUI(), TourRouteDescView, Action1<TourRoute>, ChildViewPager.OnSingleTouchListener2 {
    var adAdapter: ADAdapter? = null
    val items = ArrayList<TourRoute>()
    /**
     * The adapter holds the same items list, so adding to items and then notifying updates the
     * list.
     */
    val adapter by lazy { TourRouteAdapter(this, items) }
    val presenter: TourRouteDescPresenter by lazy { TourRouteDescPresenterImpl(this) }
    /**
     * Lazy, so registration happens on first access. If onCreate returns early, that first access
     * is the unregister in onDestroy.
     */
    val observable: Observable<TourRoute> by lazy { RxBus.get().register("TourRouteDescUI.TourRoute", TourRoute::class.java) }
    val height by lazy { Utils.dip2px(this, 360f) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // At least one of "code" or "data" is required. Otherwise the activity closes before any
        // layout is set.
        if (!intent.hasExtra("code") && !intent.hasExtra("data")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_tour_route_desc)
        recyclerView.layoutManager = LinearLayoutManager(this).also { it.orientation = LinearLayoutManager.HORIZONTAL; it.initialPrefetchItemCount = 3 }
        recyclerView.addItemDecoration(MarginDecoration4AlbumSub(this))
        recyclerView.adapter = adapter
        // Each TourRoute posted on the bus is passed to call and becomes the displayed route.
        observable.subscribe(this)
        vpager.setOnSingleTouchListener2(this)
        title_template.setTitleText(intent.getStringExtra("name"))
        // When both extras are present, "data" wins and the presenter is never asked.
        if (intent.hasExtra("data")) {
            val data = intent.getStringExtra("data")
            val path = intent.getStringExtra("path")
            val type = object : TypeToken<List<TourRoute>>() {}.type
            val ts = Gson().fromJson<List<TourRoute>>(data, type)
            // Offline data: image names are relative to the given path
            ts.forEach {
                // Plain concatenation: path "/r/" and img "a.jpg" give "/r/a.jpg", so path must
                // end with its separator.
                it.img = path + it.img
                it.ads?.forEach { it.adv_img = path + it.adv_img }
            }
            callback(ts)
            return
        }
        val code = intent.getStringExtra("code")
        presenter.getTourRouteInfo(code)
    }

    override fun callback(data: List<TourRoute>) {
        // An empty list changes nothing on screen.
        if (data.isNotEmpty()) {
            // Items are appended, not replaced, so repeated callbacks accumulate routes.
            this.items.addAll(data)
            adapter.notifyDataSetChanged()
            var index = 0
            if (intent.hasExtra("id")) {
                val id = intent.getStringExtra("id")
                // The first route whose id matches is chosen. With no match, index stays 0 and the
                // first route is shown.
                for ((position, route) in data.withIndex()) {
                    if (route.id == id) {
                        index = position
                        break
                    }
                }
                if (index > -1) {
                    // The adapter's checked position marks the highlighted route, and the list
                    // scrolls it into view.
                    adapter.checkedId = index
                    recyclerView.smoothScrollToPosition(adapter.checkedId)
                }
                call(data[adapter.checkedId])
            } else {
                call(data[0])
            }
        }
    }

    /**
     * Rebuilds the ad pager on every selection. The adapter is kept in adAdapter so taps can find
     * the current ad.
     */
    override fun call(t: TourRoute) {
        details.text = t.desc
        adapter.change4Tr(t)
        if (t.ads == null || t.ads.isEmpty()) {
            rl_ad.visibility = View.GONE
        } else {
            rl_ad.visibility = View.VISIBLE
            if (t.ads == null) {
                t.ads = mutableListOf()
            }
            adAdapter = ADAdapter(this, t.ads)
            vpager.adapter = adAdapter
            indircator.setViewPager(vpager)
        }
    }

    override fun onDestroy() {
        RxBus.get().unregister("TourRouteDescUI.TourRoute", observable)
        super.onDestroy()
    }

    companion object {
        fun navToTourrouteDescUI(context: Context, name: String, code: String) {
            val intent = Intent(context, TourRouteDescUI::class.java).putExtra("name", name)
                    .putExtra("code", code)
            context.startActivity(intent)
        }

        fun navToTourrouteDescUI(context: Context, name: String, code: String, id: String) {
            val intent = Intent(context, TourRouteDescUI::class.java).putExtra("name", name)
                    .putExtra("code", code)
                    .putExtra("id", id)
            context.startActivity(intent)
        }

        fun navToOfflieTourrouteDescUI(context: Context, name: String, data: String,path:String) {
            val intent = Intent(context, TourRouteDescUI::class.java).putExtra("name", name).putExtra("data", data).putExtra("path",path)
            context.startActivity(intent)
        }

        fun navToOfflieTourrouteDescUI(context: Context, name: String, data: String,path:String, id: String) {
            val intent = Intent(context, TourRouteDescUI::class.java).putExtra("name", name).putExtra("data", data).putExtra("path",path).putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun onSingleTouch(viewPager: ViewPager) {
        // With no ads ever shown, adAdapter is null and a tap does nothing.
        val ad = adAdapter?.getItem(viewPager.currentItem)
        if (ad != null) {
            // Opens the album screen for the tapped ad's destination code.
            startActivity(AlbumUI.newIntent(this, "", ad.destination_code))
        }
    }
}
