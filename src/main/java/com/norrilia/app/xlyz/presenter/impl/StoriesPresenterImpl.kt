/*
 * Loads a destination album's stories page by page, along with its header info, both keyed by the
 * type and code stored through setParam. Pages go to the load-more base class through
 * BaseLoadMoreSubscriber, while the info result goes straight to the StoryInfoView. setParam
 * should run first; until it does, both requests are sent with null type and code.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.norrilia.app.xlyz.adapters.StoryAdapter
import com.norrilia.app.xlyz.api.AlbumApi
import com.norrilia.app.xlyz.model.Story
import com.norrilia.app.xlyz.model.StoryInfoModel
import com.norrilia.app.xlyz.presenter.StoriesPresenter
import com.norrilia.app.xlyz.view.StoryInfoView
import com.wl.net.manmager.BaseLoadMoreSubscriber
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BaseLoadMorePresenterImpl

class StoriesPresenterImpl(inflater: LayoutInflater, adapter: StoryAdapter, recyclerView: RecyclerView, view: StoryInfoView) :
        BaseLoadMorePresenterImpl<Story, StoryInfoView>(inflater, adapter, recyclerView, view), StoriesPresenter {

    var type: String? = null
    var code: String? = null

    override fun setParam(type: String, code: String) {
        this.type = type
        this.code = code
    }

    override fun getData(currentPage: Int) {
        // currentPage is forwarded unchanged, and the page size is fixed at 10 per request.
        RetrofitManager.getInstance().api(AlbumApi::class.java)
                .getDestinationAlbumList(type, code, currentPage, 10)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseLoadMoreSubscriber(this))
    }

    override fun getInfo() {
        RetrofitManager.getInstance().api(AlbumApi::class.java)
                .getDestinationAlbumInfo(type, code)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback<StoryInfoModel> {
                    override fun requestSuccess(model: StoryInfoModel?) {
                        // The safe call means a null model reaches onInfoBack as null rather than
                        // throwing.
                        mView.onInfoBack(model?.data)
                    }
                }))
    }

}
