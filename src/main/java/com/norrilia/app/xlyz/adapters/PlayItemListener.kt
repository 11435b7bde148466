/*
 * Receives an item position for each of two per-item actions.
 */
package com.norrilia.app.xlyz.adapters

interface PlayItemListener {
    fun playItem(position: Int)

    fun checkItem(position: Int)
}
