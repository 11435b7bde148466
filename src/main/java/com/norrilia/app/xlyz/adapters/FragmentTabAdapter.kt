/*
 * Pager adapter over a list of BaseFragment pages, taking each tab title from its fragment's
 * title. A null list is turned into an empty one, both at construction and when a new list is
 * supplied. Swapping the list first removes all current fragments from the FragmentManager and
 * runs that removal synchronously, so the pager builds its pages from the new list.
 */
package com.norrilia.app.xlyz.adapters

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import com.norrilia.app.xlyz.fragment.BaseFragment

open class FragmentTabAdapter(val fm: FragmentManager,
                              private var fragmentsList: List<BaseFragment>?) : FragmentPagerAdapter(fm) {
    fun notifyDataSetChanged(fragmentsList: List<BaseFragment>?) {
        if (this.fragmentsList == null) {
            return notifyDataSetChanged()
        }
        //这行代码要放在fm.executePendingTransactions()之前
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        for (f in this.fragmentsList!!) {
            fragmentTransaction.remove(f) //把原fragment移除..
        }
        fragmentTransaction.commit()
        // Runs the removal at once. Without this, FragmentPagerAdapter would find the old
        // fragments by tag in the manager and show them again instead of the new list's items.
        fm.executePendingTransactions()
        // A null replacement becomes an empty list, so later calls using !! still succeed.
        this.fragmentsList = fragmentsList ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return this.fragmentsList!![position].title
    }

    override fun getItem(location: Int): BaseFragment {
        return this.fragmentsList!![location]
    }

    override fun getCount(): Int {
        return this.fragmentsList!!.size
    }

    /**
     * Ensures fragmentsList is non-null from construction on, which the !! in getItem,
     * getPageTitle and getCount rely on.
     */
    init {
        if (this.fragmentsList == null) {
            this.fragmentsList = emptyList()
        }
    }
}
