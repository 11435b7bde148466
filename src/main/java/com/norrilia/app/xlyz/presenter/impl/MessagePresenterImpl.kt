/*
 * Loads the current user's received notices into the MessageView and lets the user confirm one
 * notice through a dialog. The dialog needs a Context, so initContext must be called before
 * confirmNotice. Until then context is null and confirmNotice does nothing. A successful
 * confirmation calls loadMessages again, so the view gets a fresh list through the same
 * callbackMessages path.
 */
package com.norrilia.app.xlyz.presenter.impl

import android.content.Context
import android.support.v7.app.AlertDialog
import com.norrilia.app.xlyz.api.NoticeApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.model.TourNoticesModel
import com.norrilia.app.xlyz.presenter.MessagePresenter
import com.norrilia.app.xlyz.view.MessageView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class MessagePresenterImpl(view: MessageView) : BasePresenterImpl<MessageView>(view),MessagePresenter {


    /**
     * This is set only by initContext. It stays nullable so that confirmNotice can skip the dialog
     * when it was never set.
     */
    var context: Context?=null
    override fun initContext(context: Context) {
        this.context=context
    }

    override fun loadMessages() {
        // The user id comes from Hawk with an empty-string fallback, and that value is sent
        // unchanged when no id is stored.
        val uid: String = Hawk.get("U.Info.Id","")
        //获取自己所有的通知
        RetrofitManager.getInstance().api(NoticeApi::class.java).getNoticeReceiveList(uid)
                .compose(BaseSchedulerTransformer())
                .subscribe(BaseSubscriber(this, object : RequestDataCallback <TourNoticesModel> {
                    override fun requestSuccess(model: TourNoticesModel) {
                        mView.callbackMessages(model.data)
                    }
                }))
    }

    override fun confirmNotice(id: String) {
        if (context==null)
            return
        //确认该通知
        AlertDialog.Builder(this.context!!)
                .setTitle("系统提示")
                .setMessage("确认确认该通知？")
                .setPositiveButton("确认"){_,_->

                    RetrofitManager.getInstance().api(NoticeApi::class.java).confirmNotice(id)
                            .compose(BaseSchedulerTransformer())
                            .subscribe(BaseSubscriber(this, object : RequestDataCallback <BaseResponse> {
                                override fun requestSuccess(response: BaseResponse) {
                                    loadMessages()
                                }
                            }))
                }
                .setNegativeButton ("取消",null)
                .create()
                .show()


    }



}
