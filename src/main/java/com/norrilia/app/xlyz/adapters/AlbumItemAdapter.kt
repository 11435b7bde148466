/*
 * Adapter for the photos inside one album row; it binds each AlbumItemModel to the sub-item layout
 * and loads its picture with Universal Image Loader. Each bind hands the model this adapter's
 * click handler and its position in this list. It then loads photo if present, otherwise img,
 * using the app's sub-item display options.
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
import com.norrilia.app.xlyz.databinding.ItemAlbumSubBinding
import com.norrilia.app.xlyz.model.AlbumItemModel
import com.norrilia.app.xlyz.view.AlbumItemClickView

/**相册列表子图Adapter
 */
 class AlbumItemAdapter(val context : Context, val items : List<AlbumItemModel>) : RecyclerView.Adapter<AlbumItemAdapter.AlbumItemViewHolder>() {

    var albumItemClickView : AlbumItemClickView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumItemViewHolder {

        val binding = ItemAlbumSubBinding.inflate(LayoutInflater.from(context))
        return AlbumItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: AlbumItemViewHolder, position: Int) {
        // The row view was inflated through ItemAlbumSubBinding, so a binding is attached to it;
        // the !! throws if it is missing.
        val binding : ViewDataBinding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!!
        val aBinding = binding as ItemAlbumSubBinding
        val model = items.get(position)
        aBinding.albumItem = model
        // Replaces the model's handler with this adapter's albumItemClickView, which stays null
        // unless a caller assigns it.
        model.setItemClickView(this.albumItemClickView)
        model.setPosition(position)
        // Applies the binding at once, so the view shows the new model before RecyclerView
        // measures it.
        aBinding.executePendingBindings()
        // photo takes priority, and img is loaded only when photo is null.
        if(model.photo == null){
            ImageLoader.getInstance().displayImage(model.img, aBinding.info, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS_SUBITEM)
        }else{
            ImageLoader.getInstance().displayImage(model.photo, aBinding.info, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS_SUBITEM)
        }
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    class AlbumItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

}
