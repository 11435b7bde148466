/*
 * Click callback that carries two positions and a code string.
 */
package com.norrilia.app.xlyz.view

interface AlbumItemClickView {
    fun itemClick(pposition : Int,position: Int,code: String)
}
