/*
 * Shows a mixed list of scenic-spot entries in one RecyclerView and picks one of three row layouts
 * from each model's type value. Type 0 rows hold a horizontal nested list of album items, type 1
 * rows show a title with an icon, and any other type shows a story with an image. All nested lists
 * share one pool of recycled views. routeClickView is handed to each route only when its row is
 * bound, so set it before the list is shown.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemRouteBinding
import com.norrilia.app.xlyz.databinding.ItemSsTitleBinding
import com.norrilia.app.xlyz.databinding.ItemStoryBinding
import com.norrilia.app.xlyz.model.ScenicSpotModel
import com.norrilia.app.xlyz.view.RouteClickView

class ScenicSpotAdapter(val context: Context, val items: List<ScenicSpotModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Passed into each route model at bind time, so a change only reaches rows bound after it.
     */
    var routeClickView: RouteClickView? = null

    /**
     * One pool for every nested horizontal list, so album item views can move between route rows
     * instead of each row keeping its own cache; it is created when the first route row is built.
     */
    private val recyclerViewPool: RecyclerView.RecycledViewPool by lazy { RecyclerView.RecycledViewPool() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, which is the model's type; any value other than 0
        // or 1 falls through to the story layout.
        if (viewType == 0) {
            val binding = ItemRouteBinding.inflate(LayoutInflater.from(context))
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            // Detached children go back to the shared pool, and three items are prefetched when a
            // nested list comes into view.
            layoutManager.recycleChildrenOnDetach = true
            layoutManager.initialPrefetchItemCount = 3
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.setRecycledViewPool(recyclerViewPool)
            binding.recyclerView.addItemDecoration(MarginDecoration4AlbumSub(context))
            // The holder class is what onBindViewHolder checks to choose its branch.
            return RouteViewHolder(binding.root)
        } else if (viewType == 1) {
            val binding = ItemSsTitleBinding.inflate(LayoutInflater.from(context))
            return StoryTitleViewHolder(binding.root)
        } else {
            val binding = ItemStoryBinding.inflate(LayoutInflater.from(context))
            return StoryViewHolder(binding.root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RouteViewHolder) {
            // The binding is read back from the root view; it exists because onCreateViewHolder
            // inflated the view through the matching binding class.
            val binding = DataBindingUtil.getBinding<ItemRouteBinding>(holder.itemView)!!
            val scenicSpotModel = items[position]
            scenicSpotModel.route.setRouteClickView(routeClickView)
            binding.route = scenicSpotModel.route
            binding.ss = scenicSpotModel
            binding.ss!!.setContext(context)
            // A missing item list becomes an empty one, so the nested adapter shows no items.
            var data = scenicSpotModel.route.itemModels
            if (data == null) {
                data = ArrayList()
            }
            // A new adapter is built on every bind, so a route row scrolled back into view starts
            // its nested list over.
            val albumItemAdapter = AlbumItemAdapter(context, data)
            // The scenic spot model receives clicks on its album items.
            albumItemAdapter.albumItemClickView = scenicSpotModel
            binding.recyclerView.adapter = albumItemAdapter
            // Applies the new values at once, so a recycled row does not briefly show the previous
            // row's data.
            binding.executePendingBindings()
        } else if (holder is StoryViewHolder) {
            val binding = DataBindingUtil.getBinding<ItemStoryBinding>(holder.itemView)!!
            val scenicSpotModel = items[position]
            scenicSpotModel.story.setContext(context)
            binding.story = scenicSpotModel.story
            binding.executePendingBindings()

            // The story image is loaded separately from the binding, into the bound image view.
            ImageLoader.getInstance().displayImage(scenicSpotModel.story.img, binding.img, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
        } else {
            val binding = DataBindingUtil.getBinding<ItemSsTitleBinding>(holder.itemView)!!
            val scenicSpotModel = items[position]
            binding.ss = scenicSpotModel
            // titleResId goes on the left of the title; the zeros leave the other sides without a
            // drawable.
            binding.title.setCompoundDrawablesWithIntrinsicBounds(scenicSpotModel.titleResId, 0, 0, 0)
            binding.executePendingBindings()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must give 0, 1 or another value that matches the branches in onCreateViewHolder.
        return items[position].type
    }

    override fun getItemCount(): Int {
        return items.size
    }


    //观光线路
    class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //故事
    class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //标题
    class StoryTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
