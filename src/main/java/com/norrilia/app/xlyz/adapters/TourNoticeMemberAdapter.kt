/*
 * Shows a fixed list of TourTeamMember records in a RecyclerView, one data-bound row per member.
 * onCreateViewHolder inflates the row binding and keeps only its root view in the holder.
 * onBindViewHolder recovers that binding from the view, assigns the member, hands it the adapter's
 * Context and tints the row by confirmation state.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemTourNoticeMemberBinding
import com.norrilia.app.xlyz.model.TourTeamMember

class TourNoticeMemberAdapter(val context: Context, val items: List<TourTeamMember>) : RecyclerView.Adapter<TourNoticeMemberAdapter.TourNoticeMemberViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourNoticeMemberViewHolder {
        val binding = ItemTourNoticeMemberBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        return TourNoticeMemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: TourNoticeMemberViewHolder, position: Int) {
        // The !! cast holds because every holder's view comes from the inflate call in
        // onCreateViewHolder, so a binding is attached to it.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!! as ItemTourNoticeMemberBinding
        val data = items[position]
        binding.member = data
        binding.member!!.setContext(context)
        // Applies the new member right away rather than on the next frame, so a recycled row does
        // not show the previous member's values.
        binding.executePendingBindings()
        // Confirmed members get a white background, the rest a light grey one
        if ("1" == data.is_confirmed) {
            binding.bg.setBackgroundColor(0XFFFFFFFF.toInt())
        } else {
            binding.bg.setBackgroundColor(0XFFF2F2F2.toInt())
        }
    }

    class TourNoticeMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
