/*
 * Supplies a ViewPager with card pages, one per BigMapSsdest. mData and mViews are kept in step by
 * index: addCardItem appends an item with an empty view slot, instantiateItem inflates and binds a
 * page and stores its CardView in that slot, and destroyItem clears the slot again. The inflated
 * page root serves as the page's key object.
 */
package com.norrilia.app.xlyz.adapters

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.model.BigMapSsdest

class CardPagerAdapter : PagerAdapter(), CardAdapter {

    private val mData: MutableList<BigMapSsdest>
    private val mViews: MutableList<CardView?>
    /**
     * Stays 0 until a card is instantiated, then holds that card's elevation; every card's maximum
     * is six times it, e.g. 2 gives 12.
     */
    private var mBaseElevation: Float = 0.toFloat()
    /**
     * Only read in bind when a page is created, so pages instantiated before this is set keep a
     * null listener.
     */
    var itemClickListener: View.OnClickListener? = null

    override fun getCount(): Int {
        return mData.size
    }

    init {
        mData = ArrayList()
        mViews = ArrayList()
    }

    override fun getBaseElevation(): Float {
        return mBaseElevation
    }

    /**
     * Returns null for positions whose page is not currently instantiated.
     */
    override fun getCardViewAt(position: Int): CardView? {
        return mViews[position]
    }

    fun addCardItem(item: BigMapSsdest) {
        // The null placeholder keeps mViews the same length as mData, so instantiateItem can store
        // into this index.
        mViews.add(null)
        mData.add(item)
    }

    fun getData(position: Int): BigMapSsdest {
        return mData[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_map_story, container, false)


        container.addView(view)
        val item = mData[position]
        bind(item, view)
        val cardView = view.findViewById<View>(R.id.cardView) as CardView

        // Captured once from the first card; if the layout's elevation is 0 the check repeats for
        // each new card.
        if (mBaseElevation == 0f) {
            mBaseElevation = cardView.cardElevation
        }

        cardView.maxCardElevation = mBaseElevation * 6
        mViews[position] = cardView
        return view
    }

    /**
     * The cast holds because instantiateItem returns the inflated view itself as the key object.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        mViews[position] = null
    }

    private fun bind(item: BigMapSsdest, view: View) {
        val name = view.findViewById<View>(R.id.name) as TextView
        val image = view.findViewById<View>(R.id.img) as ImageView
        val nameTag = view.findViewById<View>(R.id.name_tag) as TextView
        val desc = view.findViewById<View>(R.id.desc) as TextView
        val rl = view.findViewById<View>(R.id.rl)

        name.text = item.name
        desc.text = item.desc
        nameTag.text = String.format("共%1\$s个讲解", item.num)
        ImageLoader.getInstance().displayImage(item.img, image, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)

        // The click listener can recover the clicked item from this view's tag.
        rl.tag = item
        rl.setOnClickListener(itemClickListener)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
