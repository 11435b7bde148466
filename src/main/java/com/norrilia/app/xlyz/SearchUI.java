/*
 * Shows a list of search results for a keyword passed in the launching intent, fetched from the
 * home-page search endpoint. onCreate reads the keyword, sets up the RecyclerView with a divider,
 * a linear layout, an adapter and a row click listener, and then calls getData. getData posts the
 * keyword and currentPage and hands the reply to objCallback. objCallback shows a loading dialog
 * while the request runs and fills the adapter on success. A tapped row becomes a destination
 * object that matches its destType and is opened in the corresponding detail screen.
 */
package com.norrilia.app.xlyz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.norrilia.app.xlyz.adapter.SearchAdapter;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.DestSearch;
import com.norrilia.app.xlyz.entity.Exhibit;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.SSDest;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.model.DestSearchModel;
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索列表
 */
public class SearchUI extends BaseUI implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.keyword)
    TextView mKeyword;
    /**
     * Holds the rows shown by recyclerView. It is created in onCreate before the first request,
     * because objCallback writes into it.
     */
    SearchAdapter mAdapter;
    /**
     * Sent as pageNow. onSuccess replaces the list when this is 1 and appends to it on any other
     * value.
     */
    private int currentPage = 1;
    /**
     * Search term from the intent extra "keyword", sent with every request. It is null when the
     * extra is absent.
     */
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_result);
        // Binding has to follow setContentView so that the views can be found in the inflated
        // layout. recyclerView and mKeyword are used right after this line.
        ButterKnife.bind(this);
        setTitle(R.string.title_search_result);
        keyword = getIntent().getStringExtra("keyword");
        mKeyword.setText(keyword);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        HorizontalDividerItemDecoration mVirticalDecoration = new HorizontalDividerItemDecoration
                .Builder(this).colorResId(R.color.story_dirver)
                .build();
        recyclerView.addItemDecoration(mVirticalDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clicks are caught by a touch listener on the RecyclerView, which resolves the tapped row
        // through mAdapter by its position.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DestSearch item = mAdapter.getItem(i);
                // destType selects which detail screen is opened
                switch (Integer.parseInt(item.destType)) {
                    // Types 1 and 2 both send a NatDest under "item.data". The type then picks the
                    // screen, so destType "1" opens CityLeve1UI and "2" opens CityLeve2UI.
                    case 1:
                    case 2:
                        NatDest natDest = new NatDest();
                        natDest.natdestName = item.destName;
                        natDest.natestCode = item.destCode;
                        startActivity(new Intent(App.getInstance(), Integer.parseInt(item.destType) == 1 ? CityLeve1UI
                                .class : CityLeve2UI.class).putExtra("item.data", natDest));
                        break;
                    // Types 3 and 4 copy the row's name and code into SSDest or SSDestScsp, which
                    // is passed under the extra "dest".
                    case 3:
                        SSDest ssDest = new SSDest();
                        ssDest.ssdestName = item.destName;
                        ssDest.ssdestCode = item.destCode;
                        startActivity(new Intent(App.getInstance(), CityLine1UI.class).putExtra
                                ("dest", ssDest));
                        break;
                    case 4:
                        SSDestScsp ssDestScsp = new SSDestScsp();
                        ssDestScsp.scspdestName = item.destName;
                        ssDestScsp.scspdestCode = item.destCode;
                        startActivity(new Intent(App.getInstance(), CityLine2UI.class)
                                .putExtra("dest", ssDestScsp));
                        break;
                    // Type 5 fills both exhibitCode and scspdestCode from the same destCode, and
                    // adds flag 0 and isEx true for the exhibit screen. Any other type matches no
                    // case, and nothing is opened.
                    case 5:
                        Exhibit exhibit = new Exhibit();
                        exhibit.exhibitName = item.destName;
                        exhibit.scspdestCode = item.destCode;
                        exhibit.exhibitCode = item.destCode;
                        startActivity(new Intent(App.getInstance(), NewExhibitsActivityUI.class)
                                .putExtra("ex", exhibit)
                                .putExtra("flag", 0)
                                .putExtra("isEx", true));
                        break;
                }
            }
        });
        // The adapter starts without data. Rows arrive later in objCallback.onSuccess.
        mAdapter = new SearchAdapter(null);
        // Registers this activity as the adapter's load-more listener for recyclerView.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(2);
        mAdapter.isFirstOnly(true);
        recyclerView.setAdapter(mAdapter);
        // The adapter is attached before getData runs, so the asynchronous reply always has a list
        // to fill.
        getData();
    }

    /**
     * Requests one page with a fixed size of 30 rows. The a, d, s and t parameters are always sent
     * as "0". The reply is delivered asynchronously to objCallback.
     */
    void getData() {
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/homepages/homepagesearch" +
                ".json")
                .params("keyword", keyword)
                .params("pageNow", String.valueOf(currentPage))
                .params("pageSize", "30")
                .params("a", "0")
                .params("d", "0")
                .params("s", "0")
                .params("t", "0").execute(objCallback);
    }

    /**
     * A single callback serves every search request. It parses the reply into a DestSearchModel,
     * and both onAfter and onError hide the loading dialog that onBefore shows.
     */
    ObjCallback<DestSearchModel> objCallback = new ObjCallback<DestSearchModel>(DestSearchModel
            .class) {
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
        public void onSuccess(DestSearchModel obj) {
            // On page 1 the adapter's contents are replaced and its load-more state is reset. On
            // later pages a non-empty result is appended, and a null or empty result marks the
            // list as fully loaded.
            if (currentPage == 1) {
                mAdapter.setNewData(obj.data);
                mAdapter.loadMoreComplete();
            } else {
                if (obj != null && obj.data != null && obj.data.size() >= 1) {
                    mAdapter.addData(obj.data);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
    };

    @Override
    public void onLoadMoreRequested() {

    }
}
