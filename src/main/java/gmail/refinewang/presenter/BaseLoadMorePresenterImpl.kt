/*
 * Drives a paged list by counting pages and handing each page request to the subclass through the
 * abstract getData(page). A refresh resets the page to 1, and the adapter's load-more callback
 * advances it. Each result comes back through onResponse: page 1 replaces the list, and any later
 * page is appended. The adapter is then told whether more pages remain. The SwipeRefreshLayout is
 * optional and only shows the spinner.
 */
package gmail.refinewang.presenter

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrilia.android.plam.view.BaseView
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.model.Responses

import gmail.refinewang.listener.RequestBaseLoadMoreCallback

abstract class BaseLoadMorePresenterImpl<T, M : BaseView>
constructor(
        val inflater: LayoutInflater,
        val mAdapter: BaseQuickAdapter<T, BaseViewHolder>,
        val recyclerView: RecyclerView,
        val view: M
) : BasePresenterImpl<M>(view), RequestBaseLoadMoreCallback<Responses<T>>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * 加载页数
     */
    private var currentPage = 1

    /**
     * Wires the adapter once: load-more is tied to this RecyclerView, and the empty layout shows
     * while there is no data.
     */
    init {
        currentPage = 1
        recyclerView.adapter = mAdapter
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        mAdapter.isFirstOnly(false)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.setEmptyView(R.layout.pull_empty)
    }

    /**
     * Replaces the list from outside and resets paging, so the next load-more asks for page 2.
     */
    fun notifyDataSetChanged(list: List<T>) {
        mAdapter.setNewData(list)
        currentPage = 1
    }

    fun setRefreshLayout(refreshLayout: SwipeRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN)
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Page 1 replaces the list and stops the spinner, but a null response leaves the old list in
     * place. Later pages are appended.
     */
    override fun onResponse(obj: Responses<T>?) {
        if (currentPage == 1) {
            mAdapter.removeAllFooterView()
            if (obj != null) {
                mAdapter.setNewData(obj.data ?: emptyList())
            }
            setRefreshing(false)
        } else {
            obj?.data?.let { mAdapter.addData(it) }
        }

        // A missing or empty page ends paging; for example, page 3 returning an empty list shows
        // the end state instead of requesting page 4.
        if (obj == null || obj.data == null || obj.data.isEmpty()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }


    val isFirst: Boolean
        get() = currentPage == 1

    override fun onError() {
        setRefreshing(false)
    }

    override fun requestError(msg: String?) {
        // A failed first page only hides progress and makes the empty view clickable; a later page
        // gets the base handling, and its number is stepped back and the load-more marked failed
        // so that the same page is asked for again.
        if (currentPage==1) {
            mView.hideProgress()
            mAdapter.emptyView.isClickable = true
        }else{
            super.requestError(msg)
            currentPage--
            mAdapter.loadMoreFail()
        }
        // Runs on both paths, so a spinner turned on by onRefresh is cleared after a failure.
        onError()

    }

    override fun onRefresh() {
        currentPage = 1
        setRefreshing(true)
        getData(currentPage)
    }

    /**
     * post queues the change on the view's thread instead of setting it directly.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (this.refreshLayout != null) {
            this.refreshLayout!!.post { this.refreshLayout!!.setRefreshing(refreshing) }
        }
    }

    /**
     * The page number advances before the request, which is why requestError steps it back on
     * failure.
     */
    override fun onLoadMoreRequested() {
        currentPage++
        getData(currentPage)
    }


    fun start() {
        onRefresh()
    }

    /**
     * Restarts from page 1 without turning on the spinner, unlike onRefresh.
     */
    open fun getData() {
        currentPage = 1
        getData(1)
    }

    abstract fun getData(currentPage: Int)

    interface LoadMoreCallListener {

        fun getData(currentPage: Int)
    }
}
