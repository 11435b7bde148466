/*
 * Binds tour notices to item_tour_notice, sets the notice and context on the binding, then writes
 * two styled text fields by hand. The time line adds one of two status labels, and the count line
 * shows confirmed over total.
 */
package com.norrilia.app.xlyz.adapters

import android.app.Activity
import android.databinding.DataBindingUtil
import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.databinding.ItemTourNoticeBinding
import com.norrilia.app.xlyz.model.TourNotice

class TourNoticeAdapter(val context: Activity) : BaseQuickAdapter<TourNotice, BaseViewHolder>(R.layout.item_tour_notice) {

    override fun convert(helper: BaseViewHolder, item: TourNotice) {
        val binding = DataBindingUtil.bind<ItemTourNoticeBinding>(helper.itemView)!!
        item.setContext(context)
        binding.notice=item
        // isStatus is compared as text; only the exact string "false" takes this branch, and any
        // other value, null included, gets the second label.
        if ("false" == item.isStatus) {
            // %1$s is the formatted date and %2$s the status label inside a font colour tag;
            // Html.fromHtml turns it into styled text.
            binding.time.text = Html.fromHtml(String.format("%1\$s<font color=#fe6462>(%2\$s)</font>", item.formatDate, "作废"))
        } else {
            binding.time.text = Html.fromHtml(String.format("%1\$s<font color=#2db875>(%2\$s)</font>", item.formatDate, "正常"))
        }
        // With userConfirmed 3 and total 10 this shows "3/10", with only the 3 coloured.
        binding.num.text = Html.fromHtml(String.format("<font color=#2db875>%1\$s</font>/%2\$s", item.userConfirmed, item.total))
        binding.executePendingBindings()
    }

}
