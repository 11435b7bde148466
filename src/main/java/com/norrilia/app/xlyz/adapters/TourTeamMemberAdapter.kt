/*
 * Uses BaseQuickAdapter to inflate R.layout.item_tour_team_member for each row, and convert binds
 * each TourTeamMember through data binding. Before binding, every item receives the adapter's
 * single TourTeamMemberListener and its Context, so all rows share one listener.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.databinding.ItemTourTeamMemberBinding
import com.norrilia.app.xlyz.model.TourTeamMember

class TourTeamMemberAdapter(val context: Context, val tourTeamMemberListener: TourTeamMemberListener) : BaseQuickAdapter<TourTeamMember, BaseViewHolder>(R.layout.item_tour_team_member) {

    override fun convert(helper: BaseViewHolder, item: TourTeamMember) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(helper.itemView)!! as ItemTourTeamMemberBinding
        item.tourTeamMemberListener = tourTeamMemberListener
        binding.member = item
        binding.member!!.setContext(context)
        binding.executePendingBindings()
    }
}
