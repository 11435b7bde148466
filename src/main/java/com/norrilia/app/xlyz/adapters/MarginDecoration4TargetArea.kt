/*
 * Offsets items by the item_margin dimension: the first two positions get a doubled top, and odd
 * positions get a doubled right margin while even ones get none.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

class MarginDecoration4TargetArea(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int by lazy  {
        context.resources.getDimensionPixelSize(R.dimen.item_margin)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos < 2){
            // With a margin of 8px, position 0 gets (8, 16, 0, 8) and position 1 gets (8, 16, 16,
            // 8).
            outRect.set(margin, margin * 2, margin * 2 * (pos % 2), margin)
        }else{
            outRect.set(margin, margin, margin * 2 * (pos % 2), margin)
        }
    }
}
