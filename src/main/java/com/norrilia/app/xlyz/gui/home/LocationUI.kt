/*
 * Lets the user pick a city and returns it to the calling activity. The presenter loads the full
 * city list and the hot cities, which fill the list and a header grid. A Baidu location client
 * looks up the current city, which is shown in the header. Tapping a list or grid entry asks the
 * presenter to look the city up by name. The presenter's callback then sets the result as Gson
 * JSON under "data" and closes the screen.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.gson.Gson
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.HotLocAdapter
import com.norrilia.app.xlyz.adapters.LocationListAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.Location
import com.norrilia.app.xlyz.model.LocationBean
import com.norrilia.app.xlyz.model.LocationCity
import com.norrilia.app.xlyz.presenter.LocationPresenter
import com.norrilia.app.xlyz.presenter.impl.LocationPresenterImpl
import com.norrilia.app.xlyz.view.LocationView
import com.orhanobut.hawk.Hawk
import com.wl.android.framework.log.Logger

import gmail.refinewang.view.SideBar
import gmail.refinewang.view.TemplateTitle

class LocationUI : BaseUI(), LocationView {
    /**
     * Filled only by callbackData, which appends without clearing, so each call adds to what is
     * already there.
     */
    private val locationList: ArrayList<Location> by lazy { ArrayList<Location>() }
    val adapter: LocationListAdapter by lazy { LocationListAdapter(this, R.layout.item_location, locationList) }
    val presenter: LocationPresenter by lazy { LocationPresenterImpl(this) }
    /**
     * Cleared and refilled on each callbackData call, so it always holds the latest hot-city list.
     */
    val items: ArrayList<Location> = ArrayList()
    val hotAdapter: HotLocAdapter by lazy { HotLocAdapter(this, items) }

    /**
     * Null until onCreate finds it in the header view, and the location callbacks dereference it
     * with !!.
     */
    var loc_city: TextView? = null
    lateinit var locationOption : LocationClientOption
    val locationClient: LocationClient by lazy { LocationClient(applicationContext) }
    val localtionListerner : TyLocationListener by lazy { TyLocationListener() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_location)

        val mTemplateTitleBar = findViewById(R.id.title_template) as TemplateTitle
        mTemplateTitleBar.setTitleText("选择城市")
        val sidBar = findViewById(R.id.right_side) as SideBar
        sidBar.setTextView(findViewById(R.id.dialog) as TextView)

        //设置右侧触摸监听
        sidBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {

            override fun onTouchingLetterChanged(s: String) {
                //该字母首次出现的位置
                if ("" == s) {
                    (findViewById(R.id.listView) as ListView).setSelection(0)
                } else {
                    // Looks up the first list position for the touched letter's character code. A
                    // result of -1 means no city starts with that letter, so the list is left
                    // where it is.
                    val position = adapter.getPositionForSection(s[0].code)
                    if (position != -1) {
                        (findViewById(R.id.listView) as ListView).setSelection(position)
                    }
                }

            }
        })

        val lv = findViewById(R.id.listView) as ListView

        lv.setAdapter(adapter)

        // Inflated with no parent and added as the ListView header, so it scrolls with the list
        // and takes list position 0.
        val head: View = LayoutInflater.from(this).inflate(R.layout.view_location_top, null)
        loc_city = head.findViewById(R.id.loc_city) as TextView?
        (head.findViewById(R.id.loc_city) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Tapping the current-city label restarts location, until callbackLocData replaces
                // this listener.
                locationClient.start()
            }
        })

        val gv = head.findViewById(R.id.gridView) as GridView
        gv.adapter = hotAdapter
        gv.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val city = hotAdapter.getItem(position)
                presenter.getCityInfoByName(city.name)
            }
        })

        (findViewById(R.id.listView) as ListView).addHeaderView(head)

        (findViewById(R.id.listView) as ListView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the header view, so list positions are shifted by one into the
                // adapter. For example, tapping position 3 reads adapter item 2.
                if (position > 0) {
                    val city = adapter.getItem(position - 1)
                    presenter.getCityInfoByName(city.name)
                }
            }
        })

        locationOption = LocationClientOption()
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        locationOption.coorType = "GCJ02"
        // Asks for a new fix every 120000 ms, which is two minutes.
        locationOption.scanSpan = 120000

        locationOption.openGps = true
        locationOption.autoNotifyMinDistance = 500
        locationOption.setLocationNotify(false)
        locationOption.isIgnoreKillProcess = true
        locationOption.isIgnoreCacheException = true
        locationOption.enableSimulateGps = false
        locationClient.setLocOption(locationOption)
        // The listener is registered before start() so that the first fix reaches it.
        locationClient.registerNotifyLocationListener(localtionListerner)

        presenter.getCityList()
        locationClient.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates when the screen is destroyed.
        locationClient.stop()
    }

    override fun callbackData(bean: LocationBean) {
        locationList.addAll(bean.cityareaList)
        adapter.notifyDataSetChanged()

        items.clear()
        items.addAll(bean.domesticHotCityList)
        hotAdapter.notifyDataSetChanged()
    }

    /**
     * A null lookup result shows a toast and leaves the screen open so another city can be picked.
     */
    override fun callbackData(bean: LocationCity?) {
        if (null!=bean){
            //返回
            setResult(Activity.RESULT_OK, Intent().putExtra("data",Gson().toJson(bean)))
            finish()
        }else{
            Ty2Application.showToast("返回为空")
        }
    }

    override fun callbackLocData(bean: LocationCity?) {
        if (null==bean){
            //定位为空
            Ty2Application.showToast("定位获取失败")
        }else{
            //定位数据
            loc_city!!.setText(bean.anme)
            // Clears the label's drawables. The new click listener returns the located city
            // directly instead of restarting location.
            loc_city!!.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            loc_city!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    //返回
                    setResult(Activity.RESULT_OK, Intent().putExtra("data",Gson().toJson(bean)))
                    finish()
                }
            })
        }
    }

    inner class TyLocationListener : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            // With no stored user id, the default "" is blank and the fix is ignored.
            val uid: String = Hawk.get("U.Info.Id","")
            if (uid.isBlank()){
                return
            }

            val latitude = location.latitude
            val longitude = location.longitude
            Logger.d("latitude:"+latitude+",longitude:"+longitude+",altitude:"+location.altitude)

            // Only coordinates with positive latitude and longitude are sent on. Double.MIN_VALUE
            // is itself positive, so it is excluded explicitly. Southern or western coordinates,
            // or zero, are dropped. Values are passed as strings.
            if (latitude > 0 && latitude != Double.MIN_VALUE && longitude > 0 && longitude != Double.MIN_VALUE){
                presenter.getCurrentPostCity(latitude.toString(),longitude.toString())
            }

        }
    }
}
