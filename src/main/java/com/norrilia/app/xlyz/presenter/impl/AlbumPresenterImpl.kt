/*
 * Loads an album's details and its paged content list for the view. initCode must be called first,
 * because both loaders read the lateinit code. Calling either loader before that throws
 * UninitializedPropertyAccessException. loadInfo also sends the stored user id, while loadContents
 * sends only the code and page, so after the code is set the two requests do not depend on each
 * other.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.ExplanContentApi
import com.norrilia.app.xlyz.model.AlbumInfoModel
import com.norrilia.app.xlyz.model.AlbumsModel
import com.norrilia.app.xlyz.presenter.AlbumPresenter
import com.norrilia.app.xlyz.view.AlbumView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class AlbumPresenterImpl(view : AlbumView) : BasePresenterImpl<AlbumView>(view),AlbumPresenter{
    /**
     * Album code shared by both requests; calling initCode again replaces it for later requests.
     */
    private lateinit var code: String
    override fun initCode(code: String) {
        this.code = code
    }

    override fun loadInfo() {
        val id = Hawk.get("U.Info.Id","")
        val client = RetrofitManager.getInstance().api(ExplanContentApi::class.java)
        client.getAlbumInfoByAlbumCode(code,id)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object : RequestDataCallback<AlbumInfoModel> {
                override fun requestSuccess(model: AlbumInfoModel) {
                    mView.callback(model.data)
                }
            }))
    }


    /**
     * Pages are fixed at 100 items. The requested page number is passed back with the data, so the
     * view knows which page each result belongs to.
     */
    override fun loadContents(page: Int) {
        val client = RetrofitManager.getInstance().api(ExplanContentApi::class.java)
        client.getExplanContentList(code,page,100)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object : RequestDataCallback<AlbumsModel> {
                override fun requestSuccess(model: AlbumsModel) {
                    mView.callbackContents(page,model.data)
                }
            }))
    }

}
