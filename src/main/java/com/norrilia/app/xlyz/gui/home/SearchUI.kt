/*
 * Search screen that shows recent keywords and hot countries, cities and scenic spots as tab
 * groups, and searches as the user types. onCreate asks the presenter for the initial data, which
 * comes back through onBackInitData to fill the three hot tab groups; tapping one of those tabs
 * opens its detail screen. Each non-blank edit goes to presenter.searchData, and the results come
 * back through onSearchResult into the list the result adapter holds. On pause, the current
 * keyword is stored with Hawk under hawk_sk, newest first, and the history tabs are rebuilt from
 * that stored list.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.adapters.SearchItemAdapter
import com.norrilia.app.xlyz.adapters.SearchTabAdapter
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.SearchBean
import com.norrilia.app.xlyz.model.search.City
import com.norrilia.app.xlyz.model.search.Country
import com.norrilia.app.xlyz.model.search.Keyword
import com.norrilia.app.xlyz.model.search.Search
import com.norrilia.app.xlyz.model.search.SearchItem
import com.norrilia.app.xlyz.model.search.Ssdest
import com.norrilia.app.xlyz.presenter.SearchPresenter
import com.norrilia.app.xlyz.presenter.impl.SearchPresenterImpl
import com.norrilia.app.xlyz.view.SearchView
import com.orhanobut.hawk.Hawk

import gmail.refinewang.view.AutoWrapTabView

class SearchUI : BaseUI(), SearchView, TextWatcher {
  val presenter: SearchPresenter by lazy { SearchPresenterImpl(this) }
  /**
   * Handed to the result adapter when it is created; onSearchResult refills this same list in
   * place and then notifies the adapter.
   */
  val items: ArrayList<SearchItem>by lazy { arrayListOf<SearchItem>() }
  val adapter by lazy { SearchItemAdapter(this, items) }
  /**
   * Last non-blank trimmed search text; changeKeyword saves it to history and onSearchResult
   * passes it to the adapter.
   */
  var keyword = ""
  val histories: ArrayList<SearchBean>by lazy { arrayListOf<SearchBean>() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.ui_search)
    (findViewById(R.id.btn_cancel) as TextView).setOnClickListener { finish() }
    // Starts the load whose answer arrives in onBackInitData.
    presenter.initData()
    (findViewById(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
    (findViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
    (findViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
    val tabs: ArrayList<SearchBean> = arrayListOf()
    // This local shadows the adapter property, so from here on in onCreate, adapter means this tab
    // adapter.
    val adapter = SearchTabAdapter(tabs)
    (findViewById(R.id.list_history) as AutoWrapTabView).setAdapter(adapter)
    (findViewById(R.id.tv_search) as EditText).addTextChangedListener(this)
    // Replaces the empty history adapter set just above with one built from the stored keywords.
    buildKeyword()
    adapter.setOnItemClickListener { _, i ->
      val item = tabs[i]
      (findViewById(R.id.tv_search) as EditText).setText(item.name)
    }
  }

  /**
   * A keyword that is already stored keeps its place and is not moved to the front. Example: with
   * 10 stored and a new keyword, the list grows to 11 and the entry at index 10, the oldest, is
   * dropped; because entries are unique, removing by value removes that index.
   */
  fun changeKeyword() {
    if (Hawk.contains(hawk_sk)) {
      val keywords: ArrayList<String> = Hawk.get(hawk_sk)
      if (!keywords.contains(keyword)) {
        keywords.add(0, keyword)
        // keep at most 10 recent keywords
        if (keywords.size > 10) keywords.remove(keywords[10])
        Hawk.put(hawk_sk, keywords)
      }
    } else {
      // On the first save, the list holds just this keyword.
      val keywords = arrayListOf<String>()
      keywords.add(keyword)
      Hawk.put(hawk_sk, keywords)
    }
    buildKeyword()
  }

  /**
   * Clears histories first so that repeated calls don't duplicate tabs, then maps each stored
   * string to a Keyword tab.
   */
  fun buildKeyword() {
    histories.clear()
    if (Hawk.contains(hawk_sk)) {
      val keywords: List<String> = Hawk.get(hawk_sk)
      if (keywords.isNotEmpty()) histories.addAll(keywords.map { Keyword(it) })
    }
    history(histories)
  }

  override fun onSearchResult(result: List<SearchItem>) {
    items.clear()
    items.addAll(result)
    adapter.keywords = keyword
    adapter.notifyDataSetChanged()
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
  }

  /**
   * Runs on every edit, including each typed character and the setText from a history tab, so each
   * non-blank intermediate text is searched; history is saved when the screen is left.
   */
  override fun afterTextChanged(s: Editable) {
    // Reads the field rather than s; whitespace-only text counts as empty and hides the results.
    val key = (findViewById(R.id.tv_search) as EditText).text.toString().trim()
    if (key.isNotEmpty()) {
      keyword = key
      (findViewById(R.id.recyclerView) as RecyclerView).visibility = View.VISIBLE
      presenter.searchData(key)
    } else {
      (findViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
    }
  }

  override fun onPause() {
    super.onPause()
    // Only the keyword in the box when the screen is left goes to history.
    if ((findViewById(R.id.tv_search) as EditText).text.toString().trim().isNotEmpty()) changeKeyword()
  }

  /**
   * Presenter callback for initData; each hot list fills its own tab group.
   */
  override fun onBackInitData(data: Search) {
    county(data.hotCountryList)
    city(data.hotCityList)
    dest(data.hotSsdestList)
  }

  /**
   * Builds a new adapter on each call; tapping a tab puts its name in the search box, which fires
   * afterTextChanged and runs a search.
   */
  fun history(items: List<SearchBean>) {
    val adapter = SearchTabAdapter(items)
    (findViewById(R.id.list_history) as AutoWrapTabView).setAdapter(adapter)
    adapter.setOnItemClickListener { _, i ->
      val item = items[i]
      (findViewById(R.id.tv_search) as EditText).setText(item.name)
    }
  }

  fun county(items: List<Country>) {
    val adapter = SearchTabAdapter(items)
    (findViewById(R.id.list_country) as AutoWrapTabView).setAdapter(adapter)
    adapter.setOnItemClickListener { _, i ->
      val item = items[i]
      startActivity(CountryUI.newIntent(this, "", item.name, item.code))
    }
  }

  fun city(items: List<City>) {
    val adapter = SearchTabAdapter(items)
    (findViewById(R.id.list_city) as AutoWrapTabView).setAdapter(adapter)
    adapter.setOnItemClickListener { _, i ->
      val item = items[i]
      startActivity(CityUI.newIntent(this, "", item.name, item.code))
    }
  }

  fun dest(items: List<Ssdest>) {
    val adapter = SearchTabAdapter(items)
    (findViewById(R.id.list_dest) as AutoWrapTabView).setAdapter(adapter)
    adapter.setOnItemClickListener { _, i ->
      val item = items[i]
      startActivity(ScenicSpotUI.newIntent(this, item.name, item.code))
    }
  }

  companion object {
    /**
     * Hawk key of the stored list of recent keyword strings.
     */
    internal val hawk_sk = "search.keywords"
    fun navToSearchUI(context: Context) {
      context.startActivity(Intent(context, SearchUI::class.java))
    }
  }
}
