/*
 * Serves the search screen with two independent requests. One loads hot destinations for the
 * initial state, and the other searches by keyword. Each forwards the response's data to the view
 * unchanged on success.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.SearchApi
import com.norrilia.app.xlyz.model.SearchItemModel
import com.norrilia.app.xlyz.model.SearchModel
import com.norrilia.app.xlyz.presenter.SearchPresenter
import com.norrilia.app.xlyz.view.SearchView
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager

import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class SearchPresenterImpl(view: SearchView) : BasePresenterImpl<SearchView>(view), SearchPresenter {

    override fun initData() {
        // This takes no arguments; the hot list does not depend on the user's input.
        RetrofitManager.getInstance().api(SearchApi::class.java).getSearchHotDestination()
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this,object : RequestDataCallback<SearchModel> {
                    override fun requestSuccess(model: SearchModel) {
                        mView.onBackInitData(model.data);
                    }
                })
            )
    }

    override fun searchData(keywords: String) {
        // The keywords are sent as given, without trimming or an empty check, so an empty string
        // still makes a request.
        RetrofitManager.getInstance().api(SearchApi::class.java).getKeywordSearchDestination(keywords)
            .compose(BaseSchedulerTransformer()).subscribe(
                BaseSubscriber(this,object : RequestDataCallback<SearchItemModel> {
                    override fun requestSuccess(model: SearchItemModel) {
                        // The results go to onSearchResult, separate from onBackInitData, so the
                        // view can tell search results apart from the initial hot list.
                        mView.onSearchResult(model.data);
                    }
                })

            )
    }

}
