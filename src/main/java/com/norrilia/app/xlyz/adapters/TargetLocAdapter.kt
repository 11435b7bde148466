/*
 * Lists location choices, showing each name with a checked or unchecked icon on its right. A row
 * counts as checked only when its adapter position is a key in cs, whatever value is stored there.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.model.SearchBean

import java.util.HashMap

class TargetLocAdapter(val context: Context) : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_target_loc) {
    /**
     * Keys are adapter positions, not item identity; the stored SearchBean is not read when
     * drawing.
     */
    val cs :HashMap<Int,SearchBean> = HashMap()

    override fun convert(helper: BaseViewHolder, item: SearchBean) {
        val tv=helper.getView<TextView>(R.id.loc)
        // For example, if cs holds key 2, only the third row gets the checked icon.
        if (cs.containsKey(helper.adapterPosition)){
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_pay_checked,0)
        }else{
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_pay_normal,0)
        }
        tv.text=item.name
    }
}
