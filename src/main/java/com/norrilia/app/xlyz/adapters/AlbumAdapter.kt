/*
 * Adapter for a list of albums, where each row holds a horizontal RecyclerView of that album's
 * photos. onCreateViewHolder inflates the row binding and sets up the nested list. That list
 * shares one RecycledViewPool with every other row, so photo views can be reused across albums.
 * onBindViewHolder gives the AlbumModel its position, display index and click handler, and tags
 * each photo model with its own index and the album's position. It then attaches a new
 * AlbumItemAdapter for that album.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrilia.app.xlyz.databinding.ItemAlbumBinding
import com.norrilia.app.xlyz.model.AlbumModel
import com.norrilia.app.xlyz.view.AlbumClickView
import com.norrilia.app.xlyz.view.AlbumItemClickView

/**相册列表Adapter
 */
 class AlbumAdapter(val context : Context, val items : List<AlbumModel>) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>(){

    private val recyclerViewPool by lazy { RecyclerView.RecycledViewPool() }

    var albumClickView : AlbumClickView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val albumBinding = ItemAlbumBinding.inflate(LayoutInflater.from(context))
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // When a row is detached, its photo views go back into the shared pool for other rows to
        // use.
        layoutManager.setRecycleChildrenOnDetach(true)
        // When a row is about to scroll into view, the first three photos of its nested list are
        // prefetched.
        layoutManager.initialPrefetchItemCount = 3
        albumBinding.recyclerView.layoutManager = layoutManager;
        albumBinding.recyclerView.setRecycledViewPool(recyclerViewPool)
        albumBinding.recyclerView.addItemDecoration(MarginDecoration4AlbumSub(context))
        return AlbumViewHolder(albumBinding.root)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // The row was inflated through ItemAlbumBinding, so a binding is attached to it; the !!
        // throws if that ever fails.
        val binding : ViewDataBinding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!!
        val aBinding = binding as ItemAlbumBinding
        val model = items.get(position)
        model.position = position
        // The index counts from one, so position 0 is shown as "1".
        model.index = (position + 1).toString()
        model.setClickView(this.albumClickView)
        aBinding.album = model
        aBinding.album!!.setContext(aBinding.root.context)
        // A missing photo list is replaced with an empty one, so the loop and the nested adapter
        // never see null.
        if(model.itemModels == null) model.itemModels = mutableListOf()
        for((i,itemModel) in model.itemModels.withIndex()){
            // The cast succeeds for null or for a handler that also implements AlbumItemClickView;
            // any other handler throws ClassCastException here.
            itemModel.setItemClickView(this.albumClickView as AlbumItemClickView?)
            itemModel.setPosition(i)
            itemModel.setPposition(position)
        }
        // A new nested adapter is created on every bind, so a recycled row always shows the photos
        // of the album now bound to it.
        aBinding.recyclerView.adapter = AlbumItemAdapter(this.context, model.itemModels)
        aBinding.executePendingBindings()
    }

    override fun getItemCount() = items.size

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
