/*
 * Submits a guide application through the user API in one of two ways. Both ways report success to
 * the view through the same submitSuccess callback. applyGuide sends the user id already stored in
 * Hawk along with name, code and card. guideRegister instead sends phone and password with the
 * same three fields, plus the stored location. Only success is handled in this class.
 */
package com.norrilia.app.xlyz.presenter.impl

import com.norrilia.app.xlyz.api.UserApi
import com.norrilia.app.xlyz.model.BaseResponse
import com.norrilia.app.xlyz.presenter.ApplyGuidePresenter
import com.norrilia.app.xlyz.view.ApplyGuideView
import com.orhanobut.hawk.Hawk
import com.wl.net.manmager.BaseSchedulerTransformer
import com.wl.net.manmager.BaseSubscriber
import com.wl.net.manmager.RetrofitManager
import gmail.refinewang.listener.RequestDataCallback
import gmail.refinewang.presenter.BasePresenterImpl

class ApplyGuidePresenterImpl(view: ApplyGuideView) : BasePresenterImpl<ApplyGuideView>(view),ApplyGuidePresenter{

    override fun applyGuide(name: String, code: String, card: String) {
        val id = Hawk.get("U.Info.Id","")
        RetrofitManager.getInstance().api(UserApi::class.java)
            .becomeGuide(id,name,code,card)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                override fun requestSuccess(response: BaseResponse) {
                    //提交申请 成功
                    mView.submitSuccess()
                }
            }))
    }

    /**
     * Uses the last stored latitude and longitude as strings, falling back to fixed defaults when
     * none are saved. The platform is always sent as the literal Android.
     */
    override fun guideRegister(phone: String, password: String,name:String,code:String,card:String) {
        val latitude = Hawk.get("latitude", "29.5710002003")
        val longitude = Hawk.get("longitude", "106.5571393991")
        RetrofitManager.getInstance().api(UserApi::class.java)
            .guideRegister(phone, password, "Android",name,code,card,latitude, longitude)
            .compose(BaseSchedulerTransformer())
            .subscribe(BaseSubscriber(this, object : RequestDataCallback<BaseResponse> {
                override fun requestSuccess(response: BaseResponse) {
                    //注册申请成功
                    mView.submitSuccess()
                }
            }))
    }
}
