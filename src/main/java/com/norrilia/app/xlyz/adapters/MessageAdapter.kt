/*
 * Binds tour notices to rows that each hold a horizontal picture list and a confirm button. Each
 * row's inner RecyclerView gets its own horizontal layout manager but shares one recycled-view
 * pool, and it shows at most the notice's single image. Before binding, each notice is given the
 * presenter and the activity. The button's text, colour, background and clickability are then set
 * from the notice's status flags.
 */
package com.norrilia.app.xlyz.adapters

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.databinding.ItemMessageBinding
import com.norrilia.app.xlyz.model.TourNotice
import com.norrilia.app.xlyz.model.TourTeamPic
import com.norrilia.app.xlyz.presenter.MessagePresenter

class MessageAdapter(val context: Activity, val items: List<TourNotice>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    var  messagePresenter: MessagePresenter? = null

    /**
     * One pool serves all rows' inner lists, so picture holders detached from one row can be
     * reused in another.
     */
    private val recyclerViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding =  ItemMessageBinding.inflate(LayoutInflater.from(context))
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // Returns the inner list's children to the shared pool when the row is detached.
        manager.recycleChildrenOnDetach = true
        manager.setInitialPrefetchItemCount(3)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.setRecycledViewPool(recyclerViewPool)
        binding.recyclerView.addItemDecoration(MarginDecoration4Pic(context))
        return MessageViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // This is non-null because every holder's view comes from ItemMessageBinding.inflate in
        // onCreateViewHolder.
        val binding = DataBindingUtil.getBinding<ItemMessageBinding>(holder.itemView)!!
        val notice = items[position]
        notice.setPresenter(messagePresenter)
        notice.setContext(context)
        binding.notice = notice
        // An image string of 10 characters or fewer counts as no image. Otherwise a fresh
        // single-picture adapter replaces the one from the row's previous notice.
        if (notice.img != null && notice.img.length > 10) {
            val pics = ArrayList<TourTeamPic>()
            pics.add(TourTeamPic(notice.img))
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.adapter = TourNoticePicAdapter(context, pics)
        } else {
            binding.recyclerView.visibility = View.GONE
        }
        // Applies the bound values now, so the manual button changes below come after them.
        binding.executePendingBindings()
        // Recycled holders may still have the button hidden from a previous item
        binding.btnSure.visibility = View.VISIBLE
        // The button stays clickable only when isStatus is "true", isUse is not "1" and
        // isConfirmed is "1". Every other known case shows it greyed out.
        if ("true" == notice.isStatus) {
            if ("1" == notice.isUse) {
                binding.btnSure.text = "通知确认"
                binding.btnSure.isClickable = false
                binding.btnSure.setTextColor(0xFFB0B0B0.toInt())
                binding.btnSure.setBackgroundResource(R.drawable.bg_order_disable)
            } else {
                if ("1" == notice.isConfirmed) {
                    binding.btnSure.text = "通知确认"
                    binding.btnSure.isClickable = true
                    binding.btnSure.setTextColor(0xFF6394E3.toInt())
                    binding.btnSure.setBackgroundResource(R.drawable.bg_order_pay)
                } else if ("2" == notice.isConfirmed) {
                    binding.btnSure.text = "已确认"
                    binding.btnSure.isClickable = false
                    binding.btnSure.setTextColor(0xFFB0B0B0.toInt())
                    binding.btnSure.setBackgroundResource(R.drawable.bg_order_disable)
                }else{
                    // Unknown isConfirmed values hide the button but keep its space, unlike GONE.
                    binding.btnSure.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.btnSure.text = "通知确认"
            binding.btnSure.isClickable = false
            binding.btnSure.setTextColor(0xFFB0B0B0.toInt())
            binding.btnSure.setBackgroundResource(R.drawable.bg_order_disable)
        }
    }

    override fun getItemCount(): Int = items.size

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
