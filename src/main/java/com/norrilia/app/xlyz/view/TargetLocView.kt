/*
 * View contract receiving a list of SearchBean results.
 */
package com.norrilia.app.xlyz.view

import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.model.SearchBean

interface TargetLocView : BaseView {
    fun onResult(result: List<SearchBean>)
}
