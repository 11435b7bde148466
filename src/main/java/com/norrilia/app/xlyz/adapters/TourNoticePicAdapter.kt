/*
 * Lists TourTeamPic records in a RecyclerView, each row data-bound to one picture. The holder
 * keeps only the inflated root view. Binding recovers the binding object from that view, assigns
 * the picture with the adapter's Context, then loads the image from the item's img field through
 * the Universal Image Loader singleton.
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
import com.norrilia.app.xlyz.databinding.ItemTourNoticePicBinding
import com.norrilia.app.xlyz.model.TourTeamPic

class TourNoticePicAdapter(val context: Context, val items: List<TourTeamPic>) : RecyclerView.Adapter<TourNoticePicAdapter.TourNoticePicViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourNoticePicViewHolder {
        val binding = ItemTourNoticePicBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        return TourNoticePicViewHolder(view)
    }

    override fun onBindViewHolder(holder: TourNoticePicViewHolder, position: Int) {
        // getBinding returns the binding made in onCreateViewHolder; the !! would throw only for a
        // view not inflated through ItemTourNoticePicBinding.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!! as ItemTourNoticePicBinding
        binding.pic = items[position]
        binding.pic!!.setContext(context)
        binding.executePendingBindings()

        // No display options are passed, so the loader's configured defaults apply, unlike
        // TourRouteAdapter, which passes Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS.
        ImageLoader.getInstance().displayImage(items[position].img, binding.img)
    }

    class TourNoticePicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
