/*
 * Binds each TourTeam in a fixed list to an inflated row in a RecyclerView. The holder carries
 * only the root view. onBindViewHolder looks the binding back up from that view, sets the team,
 * gives it the adapter's Context and flushes the binding at once, so recycled rows show current
 * data.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemTourTeamBinding
import com.norrilia.app.xlyz.model.TourTeam

class TourTeamAdapter(val context: Context, val items: List<TourTeam>) : RecyclerView.Adapter<TourTeamAdapter.TourNoticeViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourNoticeViewHolder {
        val binding = ItemTourTeamBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        return TourNoticeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TourNoticeViewHolder, position: Int) {
        // getBinding finds the binding created in onCreateViewHolder; the !! would throw only for
        // a view not inflated through ItemTourTeamBinding.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!! as ItemTourTeamBinding
        binding.team = items[position]
        binding.team!!.setContext(context)
        binding.executePendingBindings()
    }

    class TourNoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
