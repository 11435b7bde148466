/*
 * Lists search results with data binding and copies the adapter's current keywords into each item
 * as it is bound, along with the context. Set keywords before the rows are bound; rows already on
 * screen keep the old value until they are bound again.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrilia.app.xlyz.databinding.ItemSearchBinding
import com.norrilia.app.xlyz.model.search.SearchItem

class SearchItemAdapter(val context: Context, val items: List<SearchItem>) : RecyclerView.Adapter<SearchItemAdapter.SearchItemViewHolder>() {
    /**
     * Written into every item on bind; an empty string is passed when nothing was set.
     */
    var keywords = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemViewHolder {
        val binding = ItemSearchBinding.inflate(LayoutInflater.from(context))
        return SearchItemViewHolder(binding.root!!)
    }

    override fun onBindViewHolder(holder: SearchItemViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ItemSearchBinding>(holder.itemView)!!
        val searchItem = items[position]
        // The shared item objects are changed here, so the keywords stay on them after the row
        // scrolls away.
        searchItem.keywords = keywords
        searchItem.setContext(context)
        binding.item = searchItem
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
