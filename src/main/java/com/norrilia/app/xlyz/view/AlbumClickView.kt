/*
 * Album item actions by position, extending the two-position itemClick callback.
 */
package com.norrilia.app.xlyz.view

interface AlbumClickView : AlbumItemClickView {
    fun download(position: Int)
    fun info(position: Int)
    fun clickItem(position: Int)
}
