/*
 * List adapter that shows the name of each Location in an item_hot_location row, reusing the
 * recycled convertView when one is passed in.
 */
package com.norrilia.app.xlyz.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.model.Location

class HotLocAdapter(val context: Context,
                    val locs: List<Location>) : BaseAdapter() {

    override fun getCount(): Int {
        return locs.size
    }

    override fun getItem(position: Int): Location {
        return locs[position]
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A recycled view is reused as is; otherwise a new row is inflated with no parent, and
        // only its name text is updated below.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(
                R.layout.item_hot_location, null)

        val location = locs[position]
        val name: TextView = view.findViewById<TextView>(R.id.name)
        name.text = location.name
        return view
    }
}
