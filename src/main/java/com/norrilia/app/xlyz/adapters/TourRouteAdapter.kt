/*
 * Shows TourRoute records in a RecyclerView and highlights at most one of them as checked.
 * checkedId holds the adapter position of that route. change4Tr moves checkedId by matching route
 * ids and then refreshes the list. onBindViewHolder paints each row's info view according to
 * whether its position equals checkedId, and also loads the item's img into that view.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemTourRouteBinding
import com.norrilia.app.xlyz.model.TourRoute

class TourRouteAdapter(val context: Context, val items: List<TourRoute>) : RecyclerView.Adapter<TourRouteAdapter.AlbumItemViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItemViewHolder {
        val binding = ItemTourRouteBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        return AlbumItemViewHolder(view)
    }

    /**
     * A position in items, not a route id; -1 matches no row, so nothing is highlighted until
     * change4Tr finds a match.
     */
    var checkedId: Int = -1

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!! as ItemTourRouteBinding
        binding.route = items[position]
        binding.executePendingBindings()

        // The highlight color below is applied to the same info view that receives this image.
        ImageLoader.getInstance().displayImage(items[position].img, binding.info, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
        // The checked route is highlighted; the other routes get the same color with zero alpha
        if (checkedId == position) {
            binding.info.setBackgroundColor(0XFFFFBA0B.toInt())
        } else {
            binding.info.setBackgroundColor(0XFFBA0B.toInt())
        }
    }

    /**
     * Example: items with ids 5, 7 and 9 and checkedId -1; change4Tr with id 7 sets checkedId to 1
     * and refreshes all rows, while a second call with 7 returns early without a refresh. An id
     * that matches no item leaves checkedId unchanged but still triggers notifyDataSetChanged.
     */
    fun change4Tr(tr: TourRoute) {
        val size = items.size
        // On an empty list the range 0..-1 is empty, so only the refresh runs.
        for (i in 0..size - 1) {
            if (tr.id == items.get(i).id) {
                if (checkedId == i) {
                    return
                } else {
                    checkedId = i
                }
                break
            }
        }
        notifyDataSetChanged()
    }

    class AlbumItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
