/*
 * Contract receiving a DnMore object through loadMore.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.app.xlyz.model.dn.DnMore

interface HomeLoadMoreView {
    fun loadMore(dnMore: DnMore)
}
