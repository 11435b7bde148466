/*
 * Orders screen: it hosts a ViewPager with a single OrdersFragment. The caller's "index" extra, or
 * 0 when absent, is handed to that fragment as its "index" argument.
 */
package com.norrilia.app.xlyz.gui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray

import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.fragment.OrdersFragment

import kotlinx.android.synthetic.main.ui_orders.*

class OrdersUI : BaseUI() {
    // Keyed by page position. getItem looks pages up by position, so the keys must run from 0 to
    // size-1 with no gaps.
    val fragments: SparseArray<Fragment> = SparseArray<Fragment>(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_orders)
        var args: Bundle
        args = Bundle()
        args.putInt("index", intent.getIntExtra("index", 0))
        var fragment = OrdersFragment()
        fragment.arguments = args
        fragments.append(0, fragment)
        // The offscreen limit is set to the page count so every page stays alive. With the one
        // page here it is 1.
        vpager.offscreenPageLimit = fragments.size()
        vpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size()
            }
        }
    }


    companion object {
        /**
         * This overload sets no "index" extra, so onCreate passes 0 to the fragment.
         */
        fun newIntent(context: Context) = Intent(context, OrdersUI::class.java)
        fun newIntent(context: Context, index: Int) = Intent(context, OrdersUI::class.java).putExtra("index", index)
    }
}
