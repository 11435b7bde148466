/*
 * Spaces items by twice the item_margin dimension, which is read once on first use.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

class MarginDecoration4Pic(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int by lazy  {
        context.resources.getDimensionPixelSize(R.dimen.item_margin) * 2
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0 ){
            outRect.set(margin, margin, margin, margin)
        }else{
            // Later items skip the left edge, so each gap between neighbours is one doubled
            // margin, not two.
            outRect.set(0, margin, margin, margin)
        }
    }
}
