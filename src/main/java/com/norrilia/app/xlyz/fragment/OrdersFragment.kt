/*
 * Builds a three-tab orders screen. Each tab is an OrderFragment with its own type argument ("0",
 * "1", "2") and a title. A FragmentTabAdapter on the child fragment manager feeds them to the
 * ViewPager. The TabLayout is then bound to the pager and its children are resized.
 */
package com.norrilia.app.xlyz.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrilia.app.xlyz.adapters.FragmentTabAdapter
import com.norrilia.app.xlyz.databinding.FragmentOrdersBinding
import com.norrilia.app.xlyz.util.Utils

class OrdersFragment : BaseFragment() {
  lateinit var binding: FragmentOrdersBinding

  override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentOrdersBinding.inflate(inflater)
    return binding.root
  }

  override fun initData() {
    // With three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does not
    // rebuild them.
    binding.viewPager.offscreenPageLimit = 3
    var fragments = ArrayList<BaseFragment>(3)
    var bundle = Bundle()
    bundle.putString("type", "0")
    var fragment = OrderFragment()
    fragment.arguments = bundle
    fragments.add(fragment)
    // Each fragment gets a fresh Bundle, so each one keeps its own type value.
    bundle = Bundle()
    bundle.putString("type", "1")
    fragment = OrderFragment()
    fragment.arguments = bundle
    fragments.add(fragment)
    bundle = Bundle()
    bundle.putString("type", "2")
    fragment = OrderFragment()
    fragment.arguments = bundle
    fragments.add(fragment)
    fragments[0].fragmentTitle = "全部"
    fragments[1].fragmentTitle = "待付款"
    fragments[2].fragmentTitle = "使用中"
    val adapter by lazy { FragmentTabAdapter(childFragmentManager, fragments) }
    binding.viewPager.adapter = adapter
    if (arguments != null) {
      // An optional index argument picks the starting tab. For example, index 2 opens the third
      // tab, and a missing key gives 0.
      binding.viewPager.currentItem = arguments!!.getInt("index", 0)
    }
    binding.tab.setupWithViewPager(binding.viewPager)
    binding.tab.tabMode = TabLayout.MODE_FIXED
    // This runs after setupWithViewPager so that the tab views already exist to be resized.
    dealTab()
  }

  internal fun dealTab() {
    // Converts 36 dp to pixels for the current screen, and every direct child of the TabLayout
    // gets this height.
    val tabHeight = Utils.dip2px(activity, 36f)
    for (i in 0..binding.tab.childCount - 1) {
      val view = binding.tab.getChildAt(i)
      view.layoutParams.height = tabHeight
    }
  }

}
