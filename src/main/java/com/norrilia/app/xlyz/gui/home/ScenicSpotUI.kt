/*
 * Shows one scenic destination, picked by the "code" extra: the presenters load its details, route
 * list and weather, and deliver them to callbackInfo, callbackRoutes, appendAlbum and
 * callbackData. A handler message steps the ad pager one page at a time. Each page selection,
 * resume or new info cancels the pending message and posts a fresh one; pause and destroy cancel
 * it. Route downloads go through the shared DownloadManager under a key made of link and code,
 * with one listener and one progress dialog shared by all tasks. The listener is detached from
 * those tasks when the screen is destroyed.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.GetRequest
import com.lzy.okserver.download.DownloadInfo
import com.lzy.okserver.download.DownloadManager
import com.lzy.okserver.listener.DownloadListener
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.ADAdapter
import com.norrilia.app.xlyz.adapters.ScenicSpotAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.OrdersUI
import com.norrilia.app.xlyz.model.Route
import com.norrilia.app.xlyz.model.ScenicSpotModel
import com.norrilia.app.xlyz.model.SsDestInfo
import com.norrilia.app.xlyz.model.WeatherModel
import com.norrilia.app.xlyz.presenter.ScenicSpotPresenter
import com.norrilia.app.xlyz.presenter.WeatherPresenter
import com.norrilia.app.xlyz.presenter.impl.ScenicSpotPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.WeatherPresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.RouteClickView
import com.norrilia.app.xlyz.view.ScenicSpotView
import com.norrilia.app.xlyz.view.WeatherView

import gmail.refinewang.view.ChildViewPager

import kotlinx.android.synthetic.main.ui_scenic_spot.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class ScenicSpotUI : BaseUI(), ScenicSpotView, RouteClickView, ViewPager.OnPageChangeListener, WeatherView, ChildViewPager.OnSingleTouchListener2 {
    /**
     * Both presenters are built lazily with this activity as their view, so their results come
     * back through the callback methods below.
     */
    val presenter: ScenicSpotPresenter by lazy { ScenicSpotPresenterImpl(this) }
    val weatherPresenter: WeatherPresenter by lazy { WeatherPresenterImpl(this) }

    /**
     * The adapter holds this same list, so each change is followed by updateDownloadedView and
     * notifyDataSetChanged to refresh download state and rows.
     */
    val items = ArrayList<ScenicSpotModel>()
    val adapter by lazy {
        val adapter = ScenicSpotAdapter(this@ScenicSpotUI, items)
        adapter
    }
    /**
     * 220 dp converted to pixels for the device density.
     */
    val height by lazy { Utils.dip2px(this@ScenicSpotUI, 220f) }

    var adAdapter: ADAdapter? = null
    /**
     * Used as the delay in milliseconds for sendEmptyMessageDelayed, so 60 * 60 = 3600 ms gives
     * 3.6 seconds per ad page.
     */
    internal val adTime: Long = 60 * 60L
    // Advances the ad pager to the next page
    val mAdPlayHandler: Handler by lazy {
        object : Handler() {
            override fun handleMessage(msg: Message?) {
                // adAdapter stays null until callbackInfo runs, so messages before that point, or
                // during finishing, do nothing.
                if (adAdapter == null || this@ScenicSpotUI.isFinishing()) {
                    return
                }
                // The modulo wraps from the last page to the first: with 3 ads and current item 2,
                // (2 + 1) % 3 = 0. The handler never reposts itself, so further steps depend on
                // onPageSelected posting the next message.
                if (adAdapter!!.count > 0) {
                    vpager.setCurrentItem((vpager.currentItem + 1) % (adAdapter!!.count), true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a code there is nothing to load, so the screen closes before any view is set or
        // touched.
        if (!intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        setContentView(R.layout.ui_scenic_spot)
        val ssdestName = intent.getStringExtra("name")
        // This name from the extra is shown until callbackInfo replaces it with info.ssdest_name.
        title_template.setTitleText(ssdestName)
        title_template.setMoreImgAction(object : View.OnClickListener {
            override fun onClick(v: View) {
                SearchUI.navToSearchUI(this@ScenicSpotUI)
            }
        })
        vpager.setOnSingleTouchListener2(this)
        indircator.setOnPageChangeListener(this)
        val layoutManager = LinearLayoutManager(this@ScenicSpotUI)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(this@ScenicSpotUI, DividerItemDecoration.VERTICAL))
        // Set before the adapter is attached, so download taps from rows reach download() here.
        adapter.routeClickView = this@ScenicSpotUI
        recyclerView.adapter = adapter
        // Loading is asynchronous; results arrive later through callbackInfo and callbackRoutes.
        presenter.loadData(intent.getStringExtra("code"))
        // Month and day with Chinese unit characters, then the weekday name in the Chinese locale.
        weather_date.text = SimpleDateFormat("MM月dd日 E", Locale.CHINA).format(Date())

        r1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ScenicSpotUI, MainUI::class.java))
            }
        })
        // MainUI is started first and the tab value, -1 here and 1 for r5, then travels as the
        // MAIN_TAB_CHANGE payload on RxBus.
        r2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ScenicSpotUI, MainUI::class.java))
                RxBus.get().post(MainUI.MAIN_TAB_CHANGE, -1)
            }
        })
        r4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Orders need a logged-in user; otherwise the login dialog is shown instead.
                if (userInfo() == null) {
                    loginDlg()
                } else {
                    startActivity(OrdersUI.newIntent(this@ScenicSpotUI))
                }
            }
        })
        r5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ScenicSpotUI, MainUI::class.java))
                RxBus.get().post(MainUI.MAIN_TAB_CHANGE, 1)
            }
        })
    }

    override fun callbackInfo(info: SsDestInfo) {
        explan_content_number.text = "${info.explan_content_number}个讲解"
        // The info button stays only if at least one of these four fields is present; otherwise
        // the button and its divider line are hidden. The whole info object goes to the next
        // screen as Gson JSON.
        if (info.banne_img != null || info.proposal_playtime != null || info.admission_ticket != null || info.business_time != null) {
            btn_info.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(ScenicSpotInfoUI.newIntent(this@ScenicSpotUI, info.ssdest_name, Gson().toJson(info)))
                }
            })
        } else {
            btn_info.visibility = View.GONE
            line_info.visibility = View.GONE
        }

        btn_map.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(MapUI.newIntent(this@ScenicSpotUI, info.ssdest_name, info.ssdest_map))
            }
        })
        // A null ad list becomes empty, so ADAdapter gets a list and the handler sees count 0 and
        // never moves the pager.
        if (info.ssdest_adv == null)
            info.ssdest_adv = ArrayList()
        title_template.setTitleText(info.ssdest_name)
        adAdapter = ADAdapter(this, info.ssdest_adv)
        vpager.adapter = adAdapter
        indircator.setViewPager(vpager)

        // Weather needs the destination's coordinates, so it can only be requested after the info
        // arrives.
        weatherPresenter.getWeather(info.latitude, info.longitude)
        // Removing first keeps at most one pending advance message.
        mAdPlayHandler.removeMessages(0)
        mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }

    override fun callbackData(bean: WeatherModel?) {
        // Any missing or empty level of the response leaves the weather views unchanged.
        if (bean == null || bean.results == null || bean.results.isEmpty() || bean.results!![0].weather_data == null || bean.results!![0].weather_data!!.isEmpty())
            return

        val weather = bean.results!![0].weather_data!![0]
        ImageLoader.getInstance().displayImage(weather.dayPictureUrl, weather_img)
        // Group 2 captures the text between "(实时：" and ")": for "周五 (实时：25℃)" the temperature
        // shown is "25℃". With no match the temperature view is left as it was.
        val pattern = Pattern.compile("(.*?)[(]实时：(.*?)[)]")
        val matcher = pattern.matcher(weather.date)
        if (matcher.find())
            weather_temp.text = matcher.group(2)
    }

    override fun callbackRoutes(list: List<ScenicSpotModel>) {
        // Replaces the list, while appendAlbum adds to it for later pages.
        items.clear()
        items.addAll(list)
        updateDownloadedView()
        adapter.notifyDataSetChanged()
    }

    override fun appendAlbum(list: List<ScenicSpotModel>) {
        items.addAll(list)
        updateDownloadedView()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only ever sets FINISH, and never clears it, for items whose task under the same
     * link-and-code key has finished; items with no link are skipped.
     */
    fun updateDownloadedView() {
        items.forEach {
            if (it.route != null && it.route!!.link != null) {
                val downloadTask = DownloadManager.getInstance().getDownloadInfo(it.route!!.link + "#!#._s3#!#" + it.route!!.code)
                if (downloadTask != null && downloadTask.state == DownloadManager.FINISH) {
                    it.state = DownloadManager.FINISH
                }
            }
        }
    }

    override fun download(route: Route) {
        if (userInfo() == null) {
            loginDlg()
            return
        }
        // A route without a link does nothing, even for a logged-in user.
        if (route.link != null) {
            // The task key joins link, the "#!#._s3#!#" separator and code, so one link with
            // different codes gives separate tasks. A key that already exists starts only its
            // own task again rather than adding another.
            if (DownloadManager.getInstance().getDownloadInfo(route.link + "#!#._s3#!#" + route.code) == null) {
                val request: GetRequest = OkGo.get(route.link)
                DownloadManager.getInstance().addTask(route.link + "#!#._s3#!#" + route.code, request, downloadListener)
            } else {
                DownloadManager.getInstance().addTask(route.link + "#!#._s3#!#" + route.code, OkGo.get(route.link), downloadListener)
                updateDownloadedView()
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * One listener instance serves every task added here, so all downloads drive the same progress
     * dialog.
     */
    val downloadListener: DownloadListener by lazy {
        object : DownloadListener() {
            /**
             * Built on first use; it cannot be cancelled by back or by touches outside, and its
             * progress runs from 0 to 100.
             */
            val dlg by lazy {
                var dlg = ProgressDialog(this@ScenicSpotUI);//新建一个ProgressDialog
                dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置为水平样式
                dlg.setCancelable(false);
                dlg.setMax(100);
                dlg.setTitle("系统提示");
                dlg.setMessage("正在下载中");
                dlg.setCanceledOnTouchOutside(false);
                dlg
            }

            override fun onError(downloadInfo: DownloadInfo?, errorMsg: String?, e: Exception?) {
                dlg.dismiss()
                Ty2Application.showToast("下载失败")
            }

            override fun onFinish(downloadInfo: DownloadInfo?) {
                dlg.dismiss()
            }

            override fun onProgress(downloadInfo: DownloadInfo) {
                // progress is a fraction scaled to the dialog's 0–100 range, for example 0.375
                // becomes 37.
                dlg.progress = (downloadInfo.progress * 100).toInt()
            }

            /**
             * Each added task shows the dialog and resets its bar to 0.
             */
            override fun onAdd(downloadInfo: DownloadInfo?) {
                super.onAdd(downloadInfo)
                dlg.show()
                dlg.progress = 0
            }

            override fun onRemove(downloadInfo: DownloadInfo?) {
                super.onRemove(downloadInfo)
                dlg.dismiss()
            }
        }
    }

    /**
     * Tasks keep running after the screen closes, so the listener is cleared (compared by
     * identity) to stop callbacks reaching this activity's dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdPlayHandler.removeMessages(0)
        DownloadManager.getInstance().getAllTask().forEach {
            if (it.listener === downloadListener) it.listener = null
        }
    }

    /**
     * Any page change, by swipe or by the handler, restarts the 3.6 second countdown from the new
     * page.
     */
    override fun onPageSelected(position: Int) {
        mAdPlayHandler.removeMessages(0)
        mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Stops auto-advance while the screen is not in the foreground; onResume posts a fresh
     * message.
     */
    override fun onPause() {
        super.onPause()
        mAdPlayHandler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        mAdPlayHandler.removeMessages(0)
        mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }

    /**
     * A single tap on an ad opens AlbumUI with an empty first argument and that ad's
     * destination_code.
     */
    override fun onSingleTouch(viewPager: ViewPager) {
        if (adAdapter == null)
            return
        val ad = adAdapter?.getItem(viewPager.currentItem)
        startActivity(AlbumUI.newIntent(this@ScenicSpotUI, "", ad!!.destination_code))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    companion object {
        /**
         * This variant puts no "code" extra, so onCreate would show the parameter error toast and
         * finish.
         */
        @Deprecated("Test")
        fun newIntent(context: Context, name: String): Intent {
            return Intent(context, ScenicSpotUI::class.java)
                    .putExtra("name", name)
        }

        /**
         * Puts both extras that onCreate reads: "name" for the initial title and "code" for
         * loading.
         */
        fun newIntent(context: Context, name: String, code: String): Intent {
            return Intent(context, ScenicSpotUI::class.java)
                    .putExtra("name", name)
                    .putExtra("code", code)
        }
    }
}
