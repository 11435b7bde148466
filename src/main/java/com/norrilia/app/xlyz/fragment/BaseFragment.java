/*
 * Gives the newer screens a fragment base that forwards BaseView progress and toast calls to the
 * host activity when that activity is itself a BaseView; titles go through the title property of
 * the superclass.
 */
package com.norrilia.app.xlyz.fragment;

import android.support.v4.app.FragmentActivity;

import com.norrilia.android.plam.view.BaseView;
import com.norrilia.app.xlyz.Ty2Application;

/**
 * Fragment 基类（新版界面）：进度与提示交给宿主 Activity（若它是 BaseView），否则直接 toast。
 */
public abstract class BaseFragment extends com.norrilia.app.xlyz.base.BaseFragment implements BaseView {

    /**
     * 分页标签上的标题，同 getTitle
     */
    public String getFragmentTitle() {
        return getTitle();
    }

    public void setFragmentTitle(String fragmentTitle) {
        setTitle(fragmentTitle);
    }

    @Override
    public void showProgress() {
        // getActivity is null once the fragment is detached; instanceof is false for null, so
        // progress calls are then skipped and toast falls back to the application toast.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).hideProgress();
        }
    }

    @Override
    public void toast(String msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).toast(msg);
        } else {
            Ty2Application.showToast(msg);
        }
    }
}
