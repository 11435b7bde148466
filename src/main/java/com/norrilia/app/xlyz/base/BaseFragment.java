/*
 * Gives subclasses a fixed lifecycle: initView supplies the fragment's view, initData runs from
 * onActivityCreated, and onVisible fires when the page becomes visible to the user; title is a
 * plain stored string.
 */
package com.norrilia.app.xlyz.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：initView 建视图，initData 在宿主 Activity 建好后填数据；title 供分页标签显示。
 * onVisible 在页面对用户可见时调用（首次显示，以及 ViewPager 切到本页）。
 */
public abstract class BaseFragment extends Fragment {
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Covers a page already marked visible before its view existed, since setUserVisibleHint
        // skipped onVisible then.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, onActivityCreated reports the first show instead.
        if (isVisibleToUser && getView() != null) {
            onVisible();
        }
    }

    /**
     * Empty here; an override runs on every show, not only the first.
     */
    protected void onVisible() {
    }
}
