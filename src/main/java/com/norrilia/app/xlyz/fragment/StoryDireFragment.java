/*
 * Lists the stories of one story category in a RecyclerView. newInstance stores the StoryDire and
 * its offline flag and sets the page title. In offline mode, initData shows the bundled storyList
 * after prefixing each image path with a local storage directory. Online, it requests pages of
 * five, and onLoadMoreRequested advances currentPage before each further request. The shared
 * objCallback replaces the list for page 1 and appends for later pages. Tapping a row opens
 * StoryInfoUI with that Store, and tagged requests are canceled when the view is destroyed.
 */
package com.norrilia.app.xlyz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.StoryInfoUI;
import com.norrilia.app.xlyz.adapter.StoryDireAdapter;
import com.norrilia.app.xlyz.base.BaseFragment;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.entity.StoryDire;
import com.norrilia.app.xlyz.model.StoreModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;

public class StoryDireFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static StoryDireFragment newInstance(StoryDire storyDire) {
        StoryDireFragment storyDireFragment = new StoryDireFragment();
        // Offline categories are titled by their name, online ones by their type name.
        storyDireFragment.setTitle(storyDire.isOffline ? storyDire.name : storyDire.storydireTypen);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storyDire", storyDire);
        bundle.putBoolean("isOffline", storyDire.isOffline);
        storyDireFragment.setArguments(bundle);
        return storyDireFragment;
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    boolean isOffline = false;
    StoryDire storyDire;
    private Context context;

    @Override
    public void onAttach(Context context) {
        // Kept for the divider builder and layout manager created in initData.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_story_dire, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        storyDire = (StoryDire) getArguments().getSerializable("storyDire");
        isOffline = getArguments().getBoolean("isOffline", false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.story_dirver)
                        .sizeResId(R.dimen.height_story_dirver).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Store store = mAdapter.getItem(position);
                startActivity(new Intent(App.getInstance(), StoryInfoUI.class).putExtra("store", store));
            }
        });
        // Starts with no data. The offline list or the first server page fills it.
        mAdapter = new StoryDireAdapter(null);
        mAdapter.isFirstOnly(false);
        // Only online lists page and animate, because an offline list is already complete.
        if (!isOffline) {
            mAdapter.openLoadAnimation(2);
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        recyclerView.setAdapter(mAdapter);
        if (isOffline) {
            String uid = Hawk.get("a", ".temp");
            String SDir = "file://"+ Environment.getExternalStorageDirectory( ).getPath( ) + "/ty/S" + File.separator + "." + uid + File.separator;
            for (Store store : storyDire.storyList){
                store.isOffline = true;
                // Checking for the prefix keeps a path that already carries it from being prefixed
                // a second time.
                if (store.listImg == null || !store.listImg.startsWith(SDir)) {
                    store.listImg = SDir+store.listImg;
                }
                store.destinationTitle = store.name;
            }
            mAdapter.setNewData(storyDire.storyList);
        } else {
            // Page 1 tells the callback to replace the adapter's data instead of appending.
            currentPage = 1;
            getData();
        }
    }

    private int currentPage = 1;
    StoryDireAdapter mAdapter;

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and the callback compares currentPage to choose
        // between replace and append.
        currentPage++;
        getData();
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment, so a late response does not reach the
        // adapter after the view is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }


    ObjCallback<StoreModel> objCallback = new ObjCallback<StoreModel>(StoreModel.class) {
        @Override
        public void onSuccess(StoreModel resp) {
            if (currentPage == 1) {
                mAdapter.setNewData(resp.data);
            } else {
                // For a later page, a null or empty result ends paging. For example, page 3
                // returning no items calls loadMoreEnd, and no more requests follow.
                if (null == resp || null == resp.data || resp.data.size() < 1) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.addData(resp.data);
                    mAdapter.loadMoreComplete();
                }
            }
        }
    };

    /**
     * destType and storydireType are unboxed with intValue, so a null in either throws. With
     * REQUEST_FAILED_READ_CACHE, OkGo serves a cached response when the network request fails.
     */
    void getData() {
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/storyrela/storylist.json")
                .tag(this)
                .params("destCode", storyDire.destCode)
                .params("storydireCode", storyDire.storydireCode)
                .params("destType", storyDire.destType.intValue())
                .params("storydireType", storyDire.storydireType.intValue())
                .params("pageNow", String.valueOf(currentPage))
                .params("pageSize", "5")
                .params("a", "0")
                .params("d", "0")
                .params("s", "0")
                .params("t", "0")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(objCallback)
        ;
    }
}
