/*
 * Search contract: onSearchResult delivers result items, and onBackInitData delivers the initial
 * Search data.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.search.Search
import com.norrilia.app.xlyz.model.search.SearchItem

interface SearchView : BaseView {
    fun onSearchResult(result: List<SearchItem>)
    fun onBackInitData(data: Search)

}
