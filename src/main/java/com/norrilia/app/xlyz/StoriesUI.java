/*
 * Shows the story directory of a destination as scrollable tabs, one page per directory entry.
 * onCreate sets the title from the "storyName" extra, binds the views, reads a NatDest from
 * "item.data" and posts its code and type to the story directory endpoint. If there is no
 * destination code, no request is made and the pager stays empty. On success each titled entry
 * becomes a StoryDireFragment, and setUpView gives the list to a FragmentPagerAdapter and links
 * the tabs to the pager. The arrow buttons move the pager one page at a time.
 */
package com.norrilia.app.xlyz;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.norrilia.app.xlyz.base.BaseFragment;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.StoryDire;
import com.norrilia.app.xlyz.fragment.StoryDireFragment;
import com.norrilia.app.xlyz.model.StoryDireModel;
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 故事游记
 */
public class StoriesUI extends BaseUI {
    @Bind(R.id.viewPager)
    ViewPager mViewPage;
    @Bind(R.id.tab)
    TabLayout mTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_stories);
        String storyName = getIntent().getStringExtra("storyName");
        setTitle(storyName, Color.WHITE);
        setHeaderBg(Color.BLACK);
        initMenuDlg();
        // Binding follows setContentView so that the pager and tab views exist. Both are used only
        // later, in setUpView and doClick.
        ButterKnife.bind(this);
        NatDest city = (NatDest) getIntent().getSerializableExtra("item.data");
        if (city == null || TextUtils.isEmpty(city.natestCode)) return;
        // ncType is unboxed with intValue to fill destType, and destCode comes from natestCode,
        // which was checked for emptiness just above.
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/storyrela/storydirectory.json")
                .params("destCode", city.natestCode)
                .params("destType", city.ncType.intValue())
                .params("a", "0")
                .params("d", "0")
                .params("s", "0")
                .params("t", "0")
                .execute(new ObjCallback<StoryDireModel>(StoryDireModel.class) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        hiddenLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hiddenLoadingDialog();
                    }

                    @Override
                    public void onSuccess(StoryDireModel resp) {
                        // A null or not-ok reply is ignored and the screen stays empty. An ok
                        // reply with no entries shows a toast and closes the activity.
                        if (resp == null || !resp.isOk()) return;
                        if (resp.data.size() > 0) {
                            List<BaseFragment> fs = new ArrayList<>();
                            for (StoryDire f : resp.data) {
                                // Entries without a title are skipped, so there can be fewer tabs
                                // than resp.data.size(). Titles longer than four characters keep
                                // only their first four, so a six-character title loses its last
                                // two.
                                if (f.storydireTitle == null) continue;
                                if (f.storydireTitle.length() > 4) {
                                    f.storydireTitle = f.storydireTitle.substring(0, 4);
                                }
                                fs.add(StoryDireFragment.newInstance(f));
                            }
                            setUpView(fs);
                        } else {
                            App.showToast("No Data");
                            finish();
                        }
                    }
                });
    }

    void setUpView(List<BaseFragment> fs) {
        // Setting the offscreen limit to the fragment count keeps every page's view alive once it
        // is created, instead of letting distant pages be destroyed while swiping.
        mViewPage.setOffscreenPageLimit(fs.size());
        mViewPage.setAdapter(new MainAdapter(getSupportFragmentManager(), fs));
        // The adapter is set first because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        mTab.setupWithViewPager(mViewPage);
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @OnClick({R.id.btn_arrow_left, R.id.btn_arrow_right,})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_arrow_left:
                // The left arrow does nothing on the first page, at index 0.
                if (mViewPage.getCurrentItem() > 0) {
                    mViewPage.setCurrentItem(mViewPage.getCurrentItem() - 1);
                }
                break;
            case R.id.btn_arrow_right:
                if (mViewPage.getCurrentItem() < mViewPage.getChildCount()) {
                    mViewPage.setCurrentItem(mViewPage.getCurrentItem() + 1);
                }
                break;

        }
    }

    /**
     * Serves the fragment list by position, and each tab title comes from its fragment's getTitle.
     * setUpView uses the two-argument constructor, which supplies the list that every method here
     * reads.
     */
    static class MainAdapter extends FragmentPagerAdapter {
        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        public MainAdapter(FragmentManager fm, List<BaseFragment> fs) {
            this(fm);
            this.fs = fs;
        }

        private List<BaseFragment> fs;

        @Override
        public CharSequence getPageTitle(int position) {
            return fs.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fs.get(position);
        }

        @Override
        public int getCount() {
            return fs.size();
        }
    }
}
