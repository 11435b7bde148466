/*
 * Lets another object ask its implementer to refresh all shown data.
 */
package com.norrilia.app.xlyz.adapters

interface RefreshListener {
    fun notifyDataSetChanged()
}
