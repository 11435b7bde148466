package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

/**
 * Vertical message rows: full width, one margin below each row and above the first.
 */
class MarginDecoration4Message(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.item_margin)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) margin else 0
        outRect.set(0, top, 0, margin)
    }
}
