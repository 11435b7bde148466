/*
 * Gives each RecyclerView item horizontal offsets taken from one dimension resource, which is read
 * once on first use.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

/**
 * Horizontal sub-item lists: one margin between items, and at both ends of the row.
 */
class MarginDecoration4AlbumSub(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.item_margin)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Inner edges take half a margin, so two neighbours add up to one; e.g. margin 16 with 3
        // items gives 16|8, 8|8, 8|16, and a lone item gets 16 on both sides.
        outRect.set(if (pos == 0) margin else margin / 2, 0, if (pos == last) margin else margin / 2, 0)
    }
}
