package gmail.refinewang.presenter;

import com.norrilia.android.plam.view.BaseView;

/**
 * Base of the presenters: holds the view and gives the common handling of a failed request.
 */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    public final V mView;

    public BasePresenterImpl(V view) {
        this.mView = view;
    }

    /**
     * 请求失败：隐藏进度并提示错误信息
     */
    public void requestError(String msg) {
        mView.hideProgress();
        if (msg != null && !msg.isEmpty()) {
            mView.toast(msg);
        }
    }
}
