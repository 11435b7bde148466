/*
 * Shows DownloadDocModel rows through data binding. Each bind stores the row position on the model
 * and gives it the adapter as RefreshListener and the current playItemListener. A listener set
 * later only reaches a row when that row is bound again.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemDownlaodDocBinding
import com.norrilia.app.xlyz.model.DownloadDocModel

/**
 * 文档下载列表适配器
 */
class DownloadDocAdapter(val context: Context, val items: List<DownloadDocModel>)
    : RecyclerView.Adapter<DownloadDocAdapter.DownloadDocViewHolder>(),RefreshListener{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadDocViewHolder {
        // The binding is attached to its root view, which onBindViewHolder later retrieves with
        // getBinding.
        val binding = ItemDownlaodDocBinding.inflate(LayoutInflater.from(context))
        return DownloadDocViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: DownloadDocViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ItemDownlaodDocBinding>(holder.itemView)!!
        val model = items[position]
        model.index = position
        model.setRefreshListener(this)
        model.setPlayItemListener(playItemListener)
        binding.doc = model
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Null until assigned; models bound while it is null receive null.
     */
    var playItemListener: PlayItemListener? = null

    class DownloadDocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
