/*
 * Shows DownloadAudioModel rows through data binding. On each bind the model receives its
 * position, the current playItemListener, and the adapter itself as its RefreshListener. The items
 * list is a var, so the whole list can be replaced.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemDownlaodAudioBinding
import com.norrilia.app.xlyz.model.DownloadAudioModel

/**
 * 音频下载列表适配器
 */
class DownloadAudioAdapter(val context: Context, var items: List<DownloadAudioModel>)
        : RecyclerView.Adapter<DownloadAudioAdapter.DownloadAudioViewHolder>(),RefreshListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadAudioViewHolder {
        val binding = ItemDownlaodAudioBinding.inflate(LayoutInflater.from(context))
        return DownloadAudioViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: DownloadAudioViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ItemDownlaodAudioBinding>(holder.itemView)!!
        val model = items[position]
        // Rewritten on every bind, so it holds the position the row was last bound at.
        model.index = position
        model.setPlayItemListener(playItemListener)
        model.setRefreshListener(this)
        binding.audio = model
        // Applies the model now rather than on the next frame, so a reused row does not briefly
        // show the previous model.
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    var playItemListener: PlayItemListener? = null

    class DownloadAudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
