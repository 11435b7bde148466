/*
 * Shows a list of CouponModel rows through data binding, handing the adapter's couponClickListener
 * to each model as its row is bound.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemCouponBinding
import com.norrilia.app.xlyz.model.CouponModel
import com.norrilia.app.xlyz.view.CouponClickListener

/**
 * 优惠券适配器
 */
class CouponAdapter(val context: Context, val items: List<CouponModel>): RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = ItemCouponBinding.inflate(LayoutInflater.from(context))
        return CouponViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // Fetches the binding attached when the row was inflated in onCreateViewHolder; the !!
        // throws if the view has none.
        val binding = DataBindingUtil.getBinding<ItemCouponBinding>(holder.itemView)!!
        val model = items[position]
        // Set on every bind, so a listener assigned after rows appear reaches each row the next
        // time it is bound; a null listener is passed on as null.
        model.setCouponClickListener(couponClickListener)
        binding.coupon = model
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal var couponClickListener : CouponClickListener ?= null

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
