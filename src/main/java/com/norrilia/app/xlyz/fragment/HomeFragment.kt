/*
 * Runs the home tab. The view is inflated through data binding, and the presenter is asked for ads
 * and destination data, which come back through callbackAds and callbackDN. Ads fill a pager that
 * a Handler advances on a timer; the timer is restarted on each page selection and on resume, and
 * cleared on pause and destroy. Destination data fills up to four fixed tiles and a flat list of
 * HomeModel rows that a two-column grid shows, with title positions kept in ps for the item
 * decoration. Scrolling fades in the top bars, and the header buttons open the QR scanner, after a
 * camera permission check, or search.
 */
package com.norrilia.app.xlyz.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.ADAdapter
import com.norrilia.app.xlyz.adapters.HomeAdapter
import com.norrilia.app.xlyz.adapters.MarginDecoration4Home
import com.norrilia.app.xlyz.databinding.FragmentHomeBinding
import com.norrilia.app.xlyz.gui.LoginUI
import com.norrilia.app.xlyz.gui.MainUI
import com.norrilia.app.xlyz.gui.home.AlbumUI
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI
import com.norrilia.app.xlyz.gui.home.SearchUI
import com.norrilia.app.xlyz.gui.home.StoriesUI
import com.norrilia.app.xlyz.model.Ad
import com.norrilia.app.xlyz.model.HomeModel
import com.norrilia.app.xlyz.model.UserInfo
import com.norrilia.app.xlyz.model.dn.DestinationNavigation
import com.norrilia.app.xlyz.model.dn.DnMore
import com.norrilia.app.xlyz.presenter.HomePresenter
import com.norrilia.app.xlyz.presenter.impl.HomePresenterImpl
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.HomeFragmentView
import com.orhanobut.hawk.Hawk
import com.up678.scan.client.android.CaptureActivity

import gmail.refinewang.view.ChildViewPager
import gmail.refinewang.view.RecyclerViewScrollView

class HomeFragment : BaseFragment(), HomeFragmentView, RecyclerViewScrollView.ScrollViewListener, ViewPager.OnPageChangeListener, ChildViewPager.OnSingleTouchListener2 {
    /**
     * Opens AlbumUI for the ad on the pager's current page, using that ad's destination_code;
     * nothing happens before callbackAds has set adAdapter.
     */
    override fun onSingleTouch(viewPager: ViewPager) {
        if (adAdapter == null) return
        val item = adAdapter?.getItem(viewPager.currentItem)
        if (item != null) {
            context!!.startActivity(AlbumUI.newIntent(context!!, "", item.destination_code))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Called through the indicator, which callbackAds binds to the pager. handleMessage does not
     * post again, so the rotation continues only from here: each newly selected page queues the
     * next turn, but only while the hosting MainUI's i field is 0.
     */
    override fun onPageSelected(position: Int) {
        mAdPlayHandler.removeMessages(0)
        if ((activity as MainUI).i == 0) mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }

    lateinit var binding: FragmentHomeBinding
    lateinit var dn: DestinationNavigation
    private val presenter: HomePresenter by lazy { HomePresenterImpl(this) }
    val height: Int by lazy { Utils.dip2px(context, 220f) }
    val items: ArrayList<HomeModel> by lazy { ArrayList<HomeModel>() }
    // positions of the title rows in items
    val ps: ArrayList<Int> by lazy { ArrayList<Int>() }
    val itemDecoration: MarginDecoration4Home by lazy { MarginDecoration4Home(context!!, ps) }
    val adapter: HomeAdapter by lazy { HomeAdapter(context!!, items) }

    /**
     * Delay in milliseconds between automatic ad page turns.
     */
    internal val adTime = 3600L

    /**
     * Message 0 is the only message used. It moves the pager one page forward and wraps around;
     * with 3 ads, a pager on item 2 goes to (2 + 1) % 3 = 0. It does nothing unless the fragment
     * is resumed and attached.
     */
    val mAdPlayHandler: Handler by lazy {
        object : Handler() {
            override fun handleMessage(msg: Message?) {
                if (adAdapter == null || !isResumed || isDetached) return
                if (adAdapter!!.count > 0) {
                    binding.vpager.setCurrentItem((binding.vpager.currentItem + 1) % adAdapter!!.count, true)
                }
            }
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        // The scroll listener is attached after the first layout pass, and the layout listener
        // removes itself so this happens only once.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                binding.scrollView.setScrollViewListener(this@HomeFragment)
            }
        })
        binding.vpager.setOnSingleTouchListener2(this)
        binding.indircator.setOnPageChangeListener(this)
        // Both lists start empty; reloadData fills them when callbackDN delivers data.
        items.clear()
        ps.clear()
        items.forEachIndexed { i, any -> if (any.type.equals("T")) ps.add(i) }
        val gridLayoutManager = GridLayoutManager(context!!, 2)
        // The grid has two columns: grid rows take one cell, while title and more rows span the
        // full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter.getItemViewType(position)
                when {
                    itemViewType == HomeAdapter.TYPE_GRID -> return 1
                    itemViewType == HomeAdapter.TYPE_TITLE -> return 2
                    itemViewType == HomeAdapter.TYPE_MORE -> return 2
                    else -> return -1
                }
            }
        }
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(adapter)
        // Both calls return their results asynchronously through callbackAds and callbackDN.
        presenter.loadAd()
        presenter.loadData()
        binding.btnQr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A runtime camera check is needed only from API 23; older versions start the
                // scanner directly. Request code 215 must match the one handled in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity?.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(Intent(context!!, CaptureActivity::class.java))
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 215)
                    }
                } else startActivity(Intent(context!!, CaptureActivity::class.java))
            }
        })
        binding.tvSearch.setOnClickListener {
            SearchUI.navToSearchUI(context!!)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // grantResults can be empty when the request is interrupted, so it is checked for size
            // before index 0 is read.
            215 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(context!!, CaptureActivity::class.java))
            } else {
                Ty2Application.showToast(getString(R.string.need_permission))
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Shows a confirm dialog. The positive button opens LoginUI; the negative button only closes
     * the dialog.
     */
    fun loginDlg() {
        AlertDialog.Builder(context).setTitle("系统提示").setMessage("现在登录？").setPositiveButton("登录", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                startActivity(LoginUI.newIntent(context!!))
            }
        }).setNegativeButton("取消", null).create().show()
    }

    /**
     * Reads the JSON string stored under "U.Info" in Hawk, with "" as the default. An empty string
     * yields null; any other value is parsed into UserInfo by Gson.
     */
    fun userInfo(): UserInfo? {
        val stringExtra = Hawk.get("U.Info", "")
        var info: UserInfo? = null
        if (stringExtra.length > 0) info = Gson().fromJson(stringExtra, UserInfo::class.java)
        return info
    }

    var adAdapter: ADAdapter? = null
    /**
     * Each call replaces the adapter and rebinds the indicator, then restarts the timer so any
     * pending turn from the old list is dropped.
     */
    override fun callbackAds(ads: List<Ad>) {
        adAdapter = ADAdapter(context!!, ads)
        binding.vpager.setAdapter(adAdapter)
        binding.indircator.setViewPager(binding.vpager)
        mAdPlayHandler.removeMessages(0)
        mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }


    /**
     * Fills the fixed tiles, then stores dn and rebuilds the grid list; dn must be assigned before
     * reloadData reads it.
     */
    override fun callbackDN(dn: DestinationNavigation) {
        if (dn.nearbyCity != null) {
            // 您附近的故事
            ImageLoader.getInstance().displayImage(dn.nearbyCity.page_list_img, binding.t4A1.getChildAt(0) as ImageView, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS);
            (binding.t4A1.getChildAt(1) as TextView).setText(dn.nearbyCity.city_name + "故事\n" + dn.nearbyCity.nearbyCitydst)
            (binding.t4A1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(StoriesUI.newIntent(context!!, dn.nearbyCity.city_name, "3", dn.nearbyCity.city_code))
                }
            }))
        }
        // The first three nearBySsdest entries map to t4A2, t4B1 and t4B2. With 0 entries, A2 is
        // hidden and B1's row collapses; with 1, the B row collapses; with 2, B2 is hidden.
        // INVISIBLE keeps a tile's space, while GONE on B1's parent removes the whole row.
        if (dn.nearBySsdest != null && dn.nearBySsdest.size > 0) {
            binding.t4A2.visibility = View.VISIBLE
            ImageLoader.getInstance().displayImage(dn.nearBySsdest[0].page_list_img, binding.t4A2.getChildAt(0) as ImageView, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS);
            (binding.t4A2.getChildAt(1) as TextView).setText(dn.nearBySsdest[0].ssdest_name)
            binding.t4A2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(ScenicSpotUI.newIntent(context!!, dn.nearBySsdest[0].ssdest_name, dn.nearBySsdest[0].ssdest_code))
                }
            })
            if (dn.nearBySsdest.size > 1) {
                (binding.t4B1.parent as View).visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(dn.nearBySsdest[1].page_list_img, binding.t4B1.getChildAt(0) as ImageView, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS);
                (binding.t4B1.getChildAt(1) as TextView).setText(dn.nearBySsdest[1].ssdest_name)
                binding.t4B1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(ScenicSpotUI.newIntent(context!!, dn.nearBySsdest[1].ssdest_name, dn.nearBySsdest[1].ssdest_code))
                    }
                })
                if (dn.nearBySsdest.size > 2) {
                    binding.t4B2.visibility = View.VISIBLE
                    ImageLoader.getInstance().displayImage(dn.nearBySsdest[2].page_list_img, binding.t4B2.getChildAt(0) as ImageView, Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS);
                    (binding.t4B2.getChildAt(1) as TextView).setText(dn.nearBySsdest[2].ssdest_name)
                    binding.t4B2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            startActivity(ScenicSpotUI.newIntent(context!!, dn.nearBySsdest[2].ssdest_name, dn.nearBySsdest[2].ssdest_code))
                        }
                    })
                } else {
                    binding.t4B2.visibility = View.INVISIBLE
                }
            } else {
                (binding.t4B1.parent as View).visibility = View.GONE
            }
        } else {
            binding.t4A2.visibility = View.INVISIBLE
            (binding.t4B1.parent as View).visibility = View.GONE
        }
        this.dn = dn

        reloadData()
    }

    /**
     * dnMore is the group object that reloadData attached to a more row. Setting its flag and
     * rebuilding lists the whole group. This relies on callbackDN having set dn, since reading the
     * lateinit field earlier throws.
     */
    override fun loadMore(dnMore: DnMore) {
        dnMore.loadMore = true
        reloadData()
    }

    /**
     * Flattens dn into rows typed "T" (title), "S", "A" (city), "C" (country) and "M" (more). For
     * example, a country story with 10 cities and loadMore false gives T, S, cities 0–6 and one M
     * row, 10 rows in total; with loadMore true it gives T, S and all 10 cities, with no M row.
     */
    private fun reloadData() {
        items.clear()
        ps.clear()
        val dn = dn

        if (dn.countryStory != null) {
            items.add(HomeModel("T", dn.countryStory.country_name))
            items.add(HomeModel("S", dn.countryStory.country_name).code(dn.countryStory.country_code).img(dn.countryStory.list_img).alias(dn.countryStory.countryStorydst).destType("2"))
            val hotCitySize = dn.countryStory.pageHotCity.size
            dn.countryStory.pageHotCity.forEachIndexed { i, it ->
                if (!dn.countryStory.loadMore)
                    // Indices above 6 are skipped, so a collapsed group shows at most 7 entries.
                    if (i > 6) return@forEachIndexed
                items.add(HomeModel("A", it.city_name).code(it.city_code).img(it.page_list_img))
            }
            // The "查看更多" row is added only when more than 7 cities exist and the group is not
            // expanded.
            if (!dn.countryStory.loadMore && hotCitySize > 7) {
                items.add(HomeModel("M", "查看更多").moreModel(dn.countryStory).homeLoadMoreView(this))
            }
        }
        if (dn.continentList != null) {
            dn.continentList.forEach {
                // The title row for a continent carries that continent's loadMore flag.
                items.add(HomeModel("T", it.continent_name).loadMore(it.loadMore))
                items.add(HomeModel("S", it.continentStory.continent_name).code(it.continentStory.continent_code).img(it.continentStory.list_img).alias(it.continentStory.continentStorydst).destType("1"))
                val countryListSize = it.countryList.size
                it.countryList.forEachIndexed { i, it1 ->
                    if (!it.loadMore)
                        if (i > 6) return@forEachIndexed
                    items.add(HomeModel("C", it1.country_name).code(it1.country_code).img(it1.list_img))
                }
                // The more row needs over 7 countries. Once loadMore is set it is left out and
                // every country is listed.
                if (!it.loadMore && countryListSize > 7) {
                    items.add(HomeModel("M", "查看更多").moreModel(it).homeLoadMoreView(this))
                }
            }
        }

        // Title positions are rebuilt from the final list. A country block with 3 cities (T at 0,
        // S at 1, cities at 2–4) followed by one continent gives ps = [0, 5]. The decoration
        // receives the positions before the adapter refreshes.
        items.forEachIndexed { i, any -> if (any.type.equals("T")) ps.add(i) }
        itemDecoration.psReverse(ps)
        adapter.notifyDataSetChanged()
    }

    /**
     * Between 0 and height pixels of scroll, the bars' alpha grows in proportion to y. Halfway
     * gives alpha 127, and any fraction above 0.9 is snapped to 1, for alpha 255. Past height, the
     * last colour set is kept.
     */
    override fun onScrollChanged(scrollView: RecyclerViewScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        if (y <= height) {
            var per = y * 1f / height
            //0-1
            if (per > 0.9f) per = 1f
            val argb = Color.argb((255 * per).toInt(), 0, 54, 128)
            binding.barTop.setBackgroundColor(argb)
            binding.rlTop.setBackgroundColor(argb)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any pending page turn so the Handler does not move the pager after the fragment
        // is gone.
        mAdPlayHandler.removeMessages(0)
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-rotation while the fragment is not resumed; handleMessage would also ignore
        // the message then.
        mAdPlayHandler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        // Removing first ensures only one pending page turn is queued after each resume.
        mAdPlayHandler.removeMessages(0)
        mAdPlayHandler.sendEmptyMessageDelayed(0, adTime)
    }

    override fun onVisible() {
        super.onVisible()
    }
}
