package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

/**
 * Coupon cards: a doubled side inset, and one margin between cards and above the first.
 */
class MarginDecoration4Coupon(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.item_margin)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) margin else 0
        outRect.set(margin * 2, top, margin * 2, margin)
    }
}
