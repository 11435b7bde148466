/*
 * Binds each order to an item_order row through data binding, giving the order the presenter and
 * the row's context first. It then loads the order's image into the icon with the application's
 * default display options. The presenter is read at each bind, so setting it later affects only
 * rows bound afterwards.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.databinding.ItemOrderBinding
import com.norrilia.app.xlyz.model.TyOrder
import com.norrilia.app.xlyz.presenter.OrdersPresenter

class OrderAdapter(val context: Context) : BaseQuickAdapter<TyOrder, BaseViewHolder>(R.layout.item_order) {

    var presenter: OrdersPresenter? = null

    override fun convert(helper: BaseViewHolder, item: TyOrder) {
        val binding = DataBindingUtil.bind<ItemOrderBinding>(helper.itemView)!!
        item.setPresenter(presenter)
        item.setContext(binding.root.context)
        binding.tyOrder = item
        binding.executePendingBindings()
        ImageLoader.getInstance().displayImage(item.img, binding.icon, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
    }
}
