/*
 * Sets the spacing around HomeAdapter rows. Title rows get only a bottom margin, and grid cells
 * get a margin on every side that alternates by column after each boundary position. ps holds
 * those boundary adapter positions and is kept in descending order. In that order, the first entry
 * below an item's position is the closest boundary before it.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norrilia.app.xlyz.R

class MarginDecoration4Home(context: Context, ps: List<Int>) : RecyclerView.ItemDecoration() {
    /**
     * The item_margin dimension in pixels, read on first use.
     */
    private val margin by lazy {
        context.resources.getDimensionPixelSize(R.dimen.item_margin)
    }
    var ps: List<Int>

    init {
        this.ps = ps
        psReverse(ps)
    }

    /**
     * Only the first two entries are compared, so the list must already be sorted one way or the
     * other. For example, [0, 5, 12] becomes [12, 5, 0], while [12, 5, 0] stays as it is.
     */
    fun psReverse(ps: List<Int>) {
        if (ps.size > 1) {
            if (ps[0] < ps[1]) {
                this.ps = ps.reversed()
            } else {
                this.ps = ps
            }
        } else {
            this.ps = ps
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.getChildViewHolder(view)
        val i = parent.getChildAdapterPosition(view)
        if (adapter is HomeAdapter.ViewHolderGrid) {
            // Scanning in descending order, the first p below i is the nearest boundary, and
            // vposition counts cells from it.
            for (p in ps) {
                if (i > p) {
                    val vposition = i - p
                    // Example with p=5: i=6 gives vposition 1, so left=2m and right=m; i=7 gives
                    // vposition 2, so left=m and right=2m. The outer edges get 2m, and two
                    // neighbouring cells together leave 2m between them.
                    outRect.left = vposition % 2 * margin + margin
                    outRect.top = margin
                    outRect.right = (vposition + 1) % 2 * margin + margin
                    outRect.bottom = margin
                    return
                }
            }
            // No boundary below this position, so the cell gets a uniform margin; holders other
            // than grid and title keep their offsets unchanged.
            outRect.left = margin
            outRect.top = margin
            outRect.right = margin
            outRect.bottom = margin
        } else if (adapter is HomeAdapter.ViewHolderTitle) {
            outRect.left = 0
            outRect.top = 0
            outRect.right = 0
            outRect.bottom = margin
        }
    }
}
