/*
 * Renders a mixed list of HomeModel entries as three kinds of row, chosen by the model's type
 * string: titles, "more" rows and grid cells. Each kind has its own data-binding layout and its
 * own ViewHolder class. Binding dispatches on the holder's class rather than on the view type.
 * MarginDecoration4Home uses the same classes to decide spacing. Grid and more models receive the
 * adapter's context before their bindings run, and grid cells load their image through Universal
 * Image Loader after binding.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemHomeGridBinding
import com.norrilia.app.xlyz.databinding.ItemHomeMoreBinding
import com.norrilia.app.xlyz.databinding.ItemHomeTitleBinding
import com.norrilia.app.xlyz.model.HomeModel

class HomeAdapter(val context: Context,
                  val items: List<HomeModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType; any value other than grid or title produces a
        // "more" row.
        if (viewType == TYPE_GRID) {
            val itemHomeGridBinding = ItemHomeGridBinding.inflate(LayoutInflater.from(context))
            return ViewHolderGrid(itemHomeGridBinding.root)
        } else if (viewType == TYPE_TITLE) {
            val items = ItemHomeTitleBinding.inflate(LayoutInflater.from(context))
            return ViewHolderTitle(items.root)
        } else {
            val items = ItemHomeMoreBinding.inflate(LayoutInflater.from(context))
            return ViewHolderMore(items.root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderGrid) {
            val itemHomeGridBinding = DataBindingUtil.getBinding<ItemHomeGridBinding>(holder.itemView)!!
            itemHomeGridBinding.homeModel = items[position]
            // The context is set on the model after it is assigned but before
            // executePendingBindings, so expressions run during that call can use it.
            itemHomeGridBinding.homeModel!!.context = context
            // story is nullable and the !! throws on null. Both visibilities are set on every bind
            // because a recycled holder keeps the state left by its previous item.
            if (itemHomeGridBinding.homeModel!!.story!!) {
                itemHomeGridBinding.nameStory.visibility = View.VISIBLE
                itemHomeGridBinding.nameNormal.visibility = View.GONE
            } else {
                itemHomeGridBinding.nameStory.visibility = View.GONE
                itemHomeGridBinding.nameNormal.visibility = View.VISIBLE
            }
            itemHomeGridBinding.executePendingBindings()
            // The image goes into the img view with the shared home display options, after the
            // bindings have been applied.
            ImageLoader.getInstance().displayImage(
                    items[position].img,
                    itemHomeGridBinding.img,
                    Ty2Application.HOME_DISPLAY_IMAGE_OPTIONS
            )
        } else if (holder is ViewHolderTitle) {
            val itemHomeTitleBinding = DataBindingUtil.getBinding<ItemHomeTitleBinding>(holder.itemView)!!
            itemHomeTitleBinding.homeModel = items[position]
            itemHomeTitleBinding.executePendingBindings()
        } else {
            val itemHomeMoreBinding = DataBindingUtil.getBinding<ItemHomeMoreBinding>(holder.itemView)!!
            itemHomeMoreBinding.homeModel = items[position]
            itemHomeMoreBinding.homeModel!!.context = context
            itemHomeMoreBinding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, type "T" gives 1 and "M" gives 2, while "G" or a null type gives 0 and is shown
     * as a grid cell.
     */
    override fun getItemViewType(position: Int): Int {
        when (items[position].type) {
            "T" -> return TYPE_TITLE
            "M" -> return TYPE_MORE
            else -> return TYPE_GRID
        }
    }

    class ViewHolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ViewHolderMore(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ViewHolderGrid(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Used as RecyclerView view types, so the three values must stay distinct.
     */
    companion object {
        val TYPE_GRID = 0
        val TYPE_TITLE = 1
        val TYPE_MORE = 2
    }
}
