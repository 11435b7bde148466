/*
 * Contract for a presenter that loads list data with pull-to-refresh.
 */
package gmail.refinewang.presenter

import android.support.v4.widget.SwipeRefreshLayout

interface BaseLoadMorePresenter : BasePresenter {


    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout)

    fun getData()
}
