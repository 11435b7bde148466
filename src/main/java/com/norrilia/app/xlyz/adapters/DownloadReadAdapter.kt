/*
 * Shows a vertical list of DownloadReadModel rows, and each row holds its own horizontal
 * RecyclerView of AlbumItemModel entries driven by AlbumItemAdapter. Every inner list uses the
 * same recycled view pool, so album item views can move between rows. On bind, each model and its
 * album items get the row position and the listeners held by this adapter. Those listeners must be
 * assigned before rows bind, because they are copied into the models only at bind time.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrilia.app.xlyz.databinding.ItemDownlaodReadBinding
import com.norrilia.app.xlyz.model.AlbumItemModel
import com.norrilia.app.xlyz.model.DownloadReadModel
import com.norrilia.app.xlyz.view.AlbumItemClickView

class DownloadReadAdapter(val context: Context,
                          val items: List<DownloadReadModel>) : RecyclerView.Adapter<DownloadReadAdapter.DownloadReadViewHolder>(), RefreshListener {
    /**
     * One pool for all inner RecyclerViews, created when the first row is built; album views
     * released by one row can be reused by any other.
     */
    private val recyclerViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }
    /**
     * Copied into every album item on bind; changing it later affects only rows bound after the
     * change.
     */
    var albumItemClickView: AlbumItemClickView? = null
    var playItemListener: PlayItemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadReadViewHolder {
        val itemHomeGridBinding = ItemDownlaodReadBinding.inflate(LayoutInflater.from(context))
        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
            // When a row's inner list is detached, its children go back to the shared pool instead
            // of staying attached to the detached row.
            recycleChildrenOnDetach = true
            // During nested prefetch, lets three album items be prepared before the row scrolls
            // into view.
            initialPrefetchItemCount = 3
        }
        itemHomeGridBinding.recyclerView.apply {
            layoutManager = linearLayoutManager
            setRecycledViewPool(recyclerViewPool)
            addItemDecoration(MarginDecoration4AlbumSub(context))
        }
        val viewHolder = DownloadReadViewHolder(itemHomeGridBinding.root)
        return viewHolder
    }

    override fun onBindViewHolder(holder: DownloadReadViewHolder, position: Int) {
        // The view came from ItemDownlaodReadBinding.inflate in onCreateViewHolder, so a binding
        // is attached to it; the !! throws if that ever stops holding.
        val itemHomeGridBinding = DataBindingUtil.getBinding<ItemDownlaodReadBinding>(holder.itemView)!!
        val downloadReadModel = items[position]
        // The model records its own row position and gets this adapter as its refresh listener.
        downloadReadModel.index = position
        downloadReadModel.setRefreshListener(this)
        downloadReadModel.setPlayItemListener(playItemListener)
        itemHomeGridBinding.read = downloadReadModel
        // A null itemModels becomes an empty list, so the row shows an empty strip instead of
        // failing.
        val itemModels = if (downloadReadModel.itemModels != null) downloadReadModel.itemModels else ArrayList<AlbumItemModel>()
        for (itemModel in itemModels!!) {
            itemModel.setPposition(position)
            itemModel.setItemClickView(albumItemClickView)
        }
        // Each bind creates a fresh AlbumItemAdapter, replacing whatever adapter the recycled row
        // held for an earlier position.
        itemHomeGridBinding.recyclerView.adapter = AlbumItemAdapter(context, itemModels!!)
        // Applies the new model to the views now rather than on the next frame, so the row is
        // correct before it is measured.
        itemHomeGridBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class DownloadReadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
