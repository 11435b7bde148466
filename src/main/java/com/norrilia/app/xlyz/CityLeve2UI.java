/*
 * Shows one city destination: a header with banner images, a small web map, story buttons, an
 * offline-pack download control and recommended stores, above a paged grid of scenic spots.
 * onCreate reads the destination from the launching intent and calls reload. The reload callback
 * fills the header and decides the download state from a local data.json and its version. It then
 * attaches the adapter, registers the download-finished receiver and starts paging at page 1.
 * refresh fetches five spots per page, and the scroll listener asks for the next page when the
 * grid stops at its end. zipPath, dataFile and dataFileTemp are shared by the reload callback, the
 * click handler, onResume and the receiver.
 */
package com.norrilia.app.xlyz;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.ImgAdapter;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.DesCity;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.SSDest;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.DesCityModel;
import com.norrilia.app.xlyz.model.SSDestModel;
import com.norrilia.app.xlyz.model.StoryDireOfflineModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.framework.app.App;
import com.wl.android.framework.utils.Utils;
import com.wl.android.service.DownService;
import com.wl.android.utils.TxtFileUtils;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CityLeve2UI extends BaseUI<DesCity> {
    HeaderGridView mCitys;
    View headerView;
    CityAdapter mAdapter;
    /**
     * True after any page that returned at least one spot and false after an empty page; the
     * scroll listener fetches more only while it is true, so paging stops at the first empty page.
     */
    private boolean isHaveMore = false;
    /**
     * Set by the scroll listener before a page request and cleared in that request's onAfter, so
     * scrolling keeps at most one page request running.
     */
    boolean mIsLoading = false;
    /**
     * One-based page index sent as pageNow; page 1 replaces the adapter's list and later pages
     * append to it.
     */
    int pageNo = 1;
    DownloadManager downloadManager;
    DownloadReceiver downloadReceiver;
    /**
     * This action must match the one compared in DownloadReceiver.onReceive.
     */
    IntentFilter filter = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");
    /**
     * Server-relative pack path from the last city response; the receiver matches finished
     * downloads against it with or without the base URL in front.
     */
    String zipPath;
    /**
     * Holds the local data.json path only when that file exists and its version matches the pack,
     * otherwise null; it is passed to StoriesUI, and its presence decides whether the pack counts
     * as downloaded.
     */
    String dataFile = null;
    /**
     * Where data.json is expected for this user, language and city, whether or not the file exists
     * yet.
     */
    String dataFileTemp = null;
    /**
     * Destination code from the launching intent, sent as cityCode in both requests.
     */
    String natestCode;
    String storyName;
    /**
     * City name from the last successful city response, passed on as the "D2" extra.
     */
    String cname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_city_level2);
        mCitys = (HeaderGridView) findViewById(R.id.cities);

        headerView = View.inflate(this, R.layout.item_city_header, null);
        mCitys.addHeaderView(headerView);
        headerView.findViewById(R.id.btn_go_store2).setOnClickListener(this);
        headerView.findViewById(R.id.btn_tra_read).setOnClickListener(this);

        ((TextView) headerView.findViewById(R.id.tip_2)).setText(R.string.ch_city);
        ((TextView) headerView.findViewById(R.id.tip_3)).setText(R.string.lbl_tip4);

        // Starts with no list; the grid is only given this adapter once the city request succeeds.
        mAdapter = new CityAdapter(this, null);

        // The "item.data" extra must be a NatDest, because its name is read right away.
        NatDest dest = (NatDest) getIntent().getSerializableExtra("item.data");

        initMenuDlg();

        setTitle(dest.natdestName, Color.WHITE);

        mCitys.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Loads the next page when scrolling stops with the last visible position
                        // equal to the adapter count plus one, no page request is running and the
                        // last page was not empty. For example, with 10 spots loaded and pageNo 2,
                        // reaching position 11 requests page 3.
                        if (view.getLastVisiblePosition() == mAdapter.getCount() + 1) {
                            if (!mIsLoading && isHaveMore) {
                                mIsLoading = true;
                                pageNo++;
                                refresh();
                            }
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Used in click to refuse a second download task for the same pack path.
        downloadManager = DownloadService.getDownloadManager();


        natestCode = dest.natestCode;

        // The city request fills the header and only then starts paging, so spots are never
        // requested before it succeeds.
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a pack was marked downloaded but its data.json has since been removed, reloading
        // rebuilds the header so the download control is offered again.
        if (dataFile != null && !new File(dataFile).exists()) {
            reload();
        }
    }

    void reload() {
        // Fetches the city details for desCityModelObjCallback; the tag lets onDestroy cancel the
        // request.
        PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/natcidest/citydest.json");
        request.tag(this);
        request.params("cityCode", natestCode);
        request.params("a", "0");
        request.params("d", "1");
        request.params("s", "1");
        request.params("t", "1");
        request.execute(desCityModelObjCallback);
    }

    /**
     * True only for http or https URLs whose host equals the base URL's host, ignoring case; null
     * gives false. The map web view keeps such URLs and hands all others to another app.
     */
    private static boolean isMapHost(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && Uri.parse(RetrofitManager.getInstance().getBaseUrl()).getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onDestroy() {
        // Cancels the city and page requests, both tagged with this activity, so their callbacks
        // do not touch the finished screen.
        OkGo.getInstance().cancelTag(this);

        // The receiver is only registered after a successful city response, so it may still be
        // null here.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_tra_read:
            // Both buttons open the same story list with ncType 2, the destination code, the story
            // title and the local data file, which is null when no current pack is stored.
            case R.id.btn_go_store2: {
                NatDest dest = new NatDest();
                dest.ncType = 2;
                dest.natestCode = natestCode;
                startActivity(new Intent(this,
                        StoriesUI.class).putExtra("storyName", storyName)
                        .putExtra("dataFile", dataFile)
                        .putExtra("item.data", dest));
                break;
            }
            case R.id.btn_tra_tao: {

                // Downloading needs a login; otherwise a hint is shown and the login screen is
                // opened.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this, LoginUI.class));
                } else {
                    // If data.json already exists, the button becomes a plain downloaded label and
                    // is disabled instead of starting another download.
                    if (dataFile != null && new File(dataFile).exists()) {
                        ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                        headerView.findViewById(R.id.zip_size).setVisibility(View.GONE);
                        v.setClickable(false);
                        v.setOnClickListener(null);
                        return;
                    }
                    // The DesCity comes from the tag set by the city callback. Nothing starts
                    // without a pack path, when the size is "0", or when the download manager
                    // already holds a task for that path.
                    DesCity desCity = (DesCity) v.getTag();
                    if (desCity != null && desCity.zipPath != null && desCity.zipPath.length() > 0) {
                        if (!"0".equals(desCity.zipSize)) {
                            if (downloadManager.getDownloadInfo(desCity.zipPath) != null) {
                                App.showToastShort(R.string.tips_task_exists);
                                return;
                            }
                            checkWifiAndCallback(desCity);
                        }
                    }
                }
                break;
            }
            case R.id.go_maps: {
                // The tag is only set once the city loads, so an earlier click does nothing.
                DesCity desCity = (DesCity) v.getTag();
                if (desCity != null) {
                    startActivity(new Intent(this, CityLine1MapUI.class).putExtra("name", desCity.citydestName)
                            .putExtra("map", RetrofitManager.getInstance().getBaseUrl() + desCity.largemapUrl)
                            .putExtra("data", (Serializable) desCity.mapAnnontionByDqLl)
                            .putExtra("D2", cname));
                }
                break;
            }
            case R.id.item_store: {
                Store store = (Store) v.getTag();
                startActivity(StoryInfoUI.newIntent(store));
                break;
            }
        }
    }

    /**
     * Starts the download service with the full pack URL; DownloadReceiver accepts the finished
     * path in this full form as well as the bare zipPath.
     */
    @Override
    public void clickCallback(DesCity desCity) {

        startService(new Intent(this, DownService.class)
                .putExtra("path", RetrofitManager.getInstance().getBaseUrl() + desCity.zipPath)
                .putExtra("name", desCity.citydestName));
    }

    void refresh() {
        // Requests five scenic spots for pageNo. onAfter clears mIsLoading whether the request
        // succeeds or fails, so scrolling can ask again.
        PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/natcidest/scenictour.json");
        request.tag(this);
        request.params("cityCode", natestCode);
        request.params("pageNow", String.valueOf(pageNo));
        request.params("pageSize", "5");
        request.params("a", "0");
        request.params("d", "1");
        request.params("s", "1");
        request.params("t", "1");
        request.execute(new ObjCallback<SSDestModel>(SSDestModel.class) {
            @Override
            public void onSuccess(SSDestModel resp) {
                if (resp != null) {
                    if (resp.data != null && resp.data.size() >= 1) {//有数据

                        isHaveMore = true;  //返回数据有值，则在本次之后显示加载更多控件
                        // On page 1 the section heading is shown when spots come back and hidden
                        // when none do; later pages leave it alone.
                        if (pageNo == 1)
                            ((TextView) headerView.findViewById(R.id.tip_3)).setVisibility(View.VISIBLE);

                        if (pageNo == 1) {
                            mAdapter.notifyDataSetChanged(resp.data);
                        } else if (pageNo > 1) {
                            mAdapter.addList(resp.data);
                        }

                    } else {
                        // An empty page ends paging, and pageNo stays at that empty page's number.
                        isHaveMore = false;

                        if (pageNo == 1) {//无数据
                            ((TextView) headerView.findViewById(R.id.tip_3)).setVisibility(View.GONE);
                        }
                    }


                }

            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                mIsLoading = false;
            }
        });
    }

    class CityAdapter extends FastBaseAdapter<SSDest> {
        CityAdapter(Context mContext, List<SSDest> list) {
            super(mContext, list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row is inflated and bound once, and its holder is kept as
            // the view tag for reuse.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflate(R.layout.item_city_level2, parent);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();
            // Even positions show space1 and odd positions show space2, so position 0 uses space1
            // and position 1 uses space2.
            if (position % 2 == 0) {
                holder.space1.setVisibility(View.VISIBLE);
                holder.space2.setVisibility(View.GONE);
            } else {
                holder.space2.setVisibility(View.VISIBLE);
                holder.space1.setVisibility(View.GONE);
            }
            SSDest dest = (SSDest) getItem(position);
            // The holder is reused across positions, so the current item is stored on every call
            // for go to open.
            holder._dest = dest;
            holder.mName.setText(dest.ssdestName);

            //设置别名
            if (dest.ssdestAlias != null&&!dest.ssdestAlias.equalsIgnoreCase("")) {
                holder.ontherName.setText("" + dest.ssdestAlias);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous item's alias.
                holder.ontherName.setText("");
            }

            // Prefixing "" passes a null image path as the string "null" rather than as null.
            ImageLoader.getInstance().displayImage("" + dest.ssdestListimg, holder.mImg);
            holder.mBar.setRating(Float.valueOf(dest.ssdestReindex));

            return convertView;
        }

        class Holder {
            @Bind(R.id.pic)
            ImageView mImg;
            @Bind(R.id.item_name)
            TextView mName;

            @Bind(R.id.item_OtherName)
            TextView ontherName;

            @Bind(R.id.xj)
            RatingBar mBar;
            @Bind(R.id.space1)
            View space1;
            @Bind(R.id.space2)
            View space2;
            SSDest _dest;

            @OnClick(R.id.ll)
            void go() {
                startActivity(new Intent(App.getInstance(), CityLine1UI.class)
                        .putExtra("dest", _dest)
                        .putExtra("D2", cname)
                        .putExtras(getIntent()));
            }
        }
    }

    /**
     * Wraps the city request in the loading dialog: shown in onBefore and hidden in onError and
     * onAfter.
     */
    ObjCallback<DesCityModel> desCityModelObjCallback = new ObjCallback<DesCityModel>(DesCityModel.class) {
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
        public void onSuccess(DesCityModel resp) {

            // Header setup runs only for a non-null, OK response; the lines after this block run
            // in every case.
            if (resp != null && resp.isOk()) {

                DesCity desCity = resp.data;

                cname = desCity.citydestName;

                //轮播图
                RollPagerView mRollViewPager = (RollPagerView) headerView.findViewById(R.id.pic);
                mRollViewPager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });

                // Collects up to six banner images in order, skipping empty ones; with only the
                // first and third set, the banner shows two images.
                imgs = new ArrayList<>();
                if (!TextUtils.isEmpty(desCity.citydestBanimg))
                    imgs.add(desCity.citydestBanimg);

                if (!TextUtils.isEmpty(desCity.citydestBanimg2))
                    imgs.add(desCity.citydestBanimg2);

                if (!TextUtils.isEmpty(desCity.citydestBanimg3))
                    imgs.add(desCity.citydestBanimg3);

                if (!TextUtils.isEmpty(desCity.citydestBanimg4))
                    imgs.add(desCity.citydestBanimg4);

                if (!TextUtils.isEmpty(desCity.citydestBanimg5))
                    imgs.add(desCity.citydestBanimg5);

                if (!TextUtils.isEmpty(desCity.citydestBanimg6))
                    imgs.add(desCity.citydestBanimg6);

                mRollViewPager.setAdapter(new ImgAdapter(imgs));

                TextView mBtnStore = ((TextView) headerView.findViewById(R.id.btn_go_store));

                // The visible story button and the title passed to StoriesUI both start with the
                // city name, each followed by its own suffix string.
                mBtnStore.setText(desCity.citydestName + getText(R.string.lbl_story));
                storyName = desCity.citydestName + getText(R.string.lbl_story_city);
                setTitle(desCity.citydestName, Color.WHITE);

//                旅途书文字变灰添加'>'
                if (desCity.isStoryDire == 2) {
                    mBtnStore.setTextColor(Color.GRAY);
                    Drawable drawable = getResources().getDrawable(R.drawable.map_more);

                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBtnStore.setCompoundDrawables(drawable, null, null, null);

                    headerView.findViewById(R.id.btn_tra_read).setOnClickListener(null);
//                    旅途书变高亮
                } else if (desCity.isStoryDire == 1) {
                    headerView.findViewById(R.id.btn_tra_read).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.view_01).setVisibility(View.VISIBLE);

                }

                // The download button carries the city so that click can read its pack path and
                // size.
                headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);


                ((TextView) headerView.findViewById(R.id.zip_size)).setText(desCity.getZipSize());

                zipPath = desCity.zipPath;
                // Language defaults to "zh". The user part of the path is empty when logged out;
                // otherwise it is the stored "a" value, with ".temp" as the fallback.
                String lang = Hawk.get("lang.key", "zh");
                String uid = "";
                if (!App.getInstance().getLogin()) {
                    uid = "";
                } else {
                    uid = Hawk.get("a", ".temp");

                }

                // The full path is external storage, then
                // /ty/S/.<uid>/catalog/<lang>/<natestCode>/<cityCode>/data.json.
                String SDir = Environment.getExternalStorageDirectory().getPath() +
                        "/ty/S" + File.separator + "."+uid + "/catalog/";

                dataFileTemp = SDir + lang + File.separator + desCity.natestCode + File.separator + desCity.cityCode + "/data.json";
                // dataFile is cleared first and set again only if a matching data.json is found
                // below.
                dataFile = null;
                if (new File(dataFileTemp).exists()) {
                    dataFile = dataFileTemp;

                    ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                    headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);

                    // A pack path longer than one character triggers a check of the stored
                    // data.json version against the pack name.
                    if (desCity.zipPath != null && desCity.zipPath.length() > 1) {

                        try {
                            String str = TxtFileUtils.ReadTxtFile(dataFileTemp);

                            Gson gson = new Gson();
                            StoryDireOfflineModel mode = gson.fromJson(str, StoryDireOfflineModel.class);

                            // 截取当前版本号1
                            Log.d("T6", "version2 ："+mode.version);

                            // The pack version is the text between the last "_" and the last "."
                            // of zipPath, so "city_12.zip" gives "12". A mismatch with the version
                            // in data.json clears dataFile and offers an update download.
                            String version1 = zipPath.substring(zipPath.lastIndexOf("_") + 1, zipPath.lastIndexOf("."));
                            Log.d("T6", "version1 ："+version1);
                            if (!version1.equals(mode.version)) {
                                dataFile = null;
                                headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve2UI.this);
                                headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                                ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_update_download);
                                ((TextView) headerView.findViewById(R.id.zip_size)).setText("(" + desCity.getZipSize() + ")");
                            }
                        }catch (Exception e){
                            // An unreadable or unparsable data.json, or a pack name that makes the
                            // substring fail, is handled like a version mismatch and offers the
                            // update.
                            e.printStackTrace();
                            dataFile = null;
                            headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve2UI.this);
                            headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                            ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_update_download);
                            ((TextView) headerView.findViewById(R.id.zip_size)).setText("(" + desCity.getZipSize() + ")");
                        }
                    }
                } else {


                    // No pack is offered when its size is "0" or its path is empty: the size is
                    // hidden, the button disabled and the label greyed with the map_pack icon.
                    if ("0".equals(desCity.zipSize) || desCity.zipPath == null || desCity.zipPath.length() < 1) {
                        // 没有旅途书
                        ((TextView) headerView.findViewById(R.id.zip_size)).setVisibility(View.INVISIBLE);
                        headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);
                        ((TextView) headerView.findViewById(R.id.down)).setText(R.string.ch_download);

                        Drawable drawable = getResources().getDrawable(R.drawable.map_pack);

                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) headerView.findViewById(R.id.down)).setCompoundDrawables(drawable, null, null, null);
                        ((TextView) headerView.findViewById(R.id.down)).setTextColor(Color.GRAY);
                    } else {
                        // A pack exists but is not stored locally: the button becomes active and
                        // shows the size in parentheses.
                        headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve2UI.this);
                        headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                        ((TextView) headerView.findViewById(R.id.down)).setText(R.string.ch_download);
                        ((TextView) headerView.findViewById(R.id.zip_size)).setText("(" + desCity.getZipSize() + ")");
                    }

                }

                final WebView mMaps = (WebView) headerView.findViewById(R.id.maps);
                mMaps.setWebChromeClient(new WebChromeClient());
                mMaps.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (isMapHost(url)) {
                            view.loadUrl(url);
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        mMaps.setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.spin_kit).setVisibility(View.GONE);
                    }

                });
                WebSettings settings = mMaps.getSettings();
                // JavaScript is enabled so the map page can call the "android" object below, but
                // the page cannot open windows by itself.
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                settings.setJavaScriptEnabled(true);
                // The map page calls callback on this object to open the large map at a given
                // spot.
                mMaps.addJavascriptInterface(new Callback(getBaseContext(), desCity), "android");
                mMaps.loadUrl(RetrofitManager.getInstance().getBaseUrl() + desCity.smallmapUrl);

                headerView.findViewById(R.id.go_maps).setTag(desCity);
                headerView.findViewById(R.id.go_maps).setOnClickListener(CityLeve2UI.this);

                LinearLayout mStores = (LinearLayout) headerView.findViewById(R.id.stories);
                // The store list is cleared first because this callback runs again on every
                // reload.
                mStores.removeAllViews();

                // Each recommended store gets a half-dp divider added before its row, so the list
                // begins with a divider.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(App.getInstance(), 0.5f));
                if (desCity.recCityDestCodeTypelts != null)
                for (Store store : desCity.recCityDestCodeTypelts) {
                    View mStoreView = getLayoutInflater().inflate(R.layout.item_store, null);
                    mStoreView.setTag(store);
                    mStoreView.setOnClickListener(CityLeve2UI.this);
                    TextView mTitle = (TextView) mStoreView.findViewById(R.id.item_title);
                    ImageView mImg = (ImageView) mStoreView.findViewById(R.id.item_pic);
                    ImageLoader.getInstance().displayImage("" + store.listImg, mImg);

                    mTitle.setText(store.destinationTitle);

                    View mLine = new View(App.getInstance());
                    mLine.setBackgroundColor(0xffeeeeee);
                    mStores.addView(mLine, params);

                    mStores.addView(mStoreView);
                }
                // The stores heading is hidden when the list is null or empty.
                if (desCity.recCityDestCodeTypelts == null || desCity.recCityDestCodeTypelts.size() == 0) {
                    headerView.findViewById(R.id.line_tip_2).setVisibility(View.GONE);
                }
                mCitys.setAdapter(mAdapter);

                // Registered only once; later reloads reuse the same receiver, which onDestroy
                // unregisters.
                if (downloadReceiver == null) {
                    downloadReceiver = new DownloadReceiver();
                    registerReceiver(downloadReceiver, filter);
                }
                // Each successful reload restarts paging from the first page.
                pageNo = 1;
                refresh();

            }
            // Runs even for a failed or non-OK response, hiding map_mini and showing view_sk.
            ImageView map_mini = (ImageView) headerView.findViewById(R.id.map_mini);
            map_mini.setVisibility(View.GONE);

            RelativeLayout view_sk = (RelativeLayout) headerView.findViewById(R.id.view_sk);
            view_sk.setVisibility(View.VISIBLE);

        }
    };
    /**
     * Banner image list, replaced with a new list on every successful city response.
     */
    List<String> imgs = new ArrayList<>();

    /**
     * Marks the pack as downloaded when a finished-download broadcast names this city's pack.
     * dataFile takes the expected data.json path, and disabling the download control is queued on
     * the header view.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
                String path = intent.getStringExtra("path");
                // Accepts either the bare zipPath or the full URL form that clickCallback passes
                // to the download service.
                if (path != null && (path.equals(zipPath) || path.equals(RetrofitManager.getInstance().getBaseUrl() + zipPath))) {
                    dataFile = dataFileTemp;
                    headerView.post(new Runnable() {
                        @Override
                        public void run() {
                            headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);
                            headerView.findViewById(R.id.btn_tra_tao).setClickable(false);
                            ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                            ((TextView) headerView.findViewById(R.id.zip_size)).setVisibility(View.GONE);
                        }
                    });

                }
            }

        }
    }

    /**
     * Exposed to the map page as "android"; it holds the city whose large map and annotations it
     * opens.
     */
    class Callback {
        final Context context;
        final DesCity desNate;

        public Callback(Context context, DesCity desNate) {
            this.context = context;
            this.desNate = desNate;
        }

        @JavascriptInterface
        public void callback(String type, String code) {
            if (desNate != null) {
                startActivity(new Intent(CityLeve2UI.this, CityLine1MapUI.class).putExtra("name", desNate.citydestName)
                        .putExtra("ssdestCode", code)
                        .putExtra("map", RetrofitManager.getInstance().getBaseUrl() + desNate.largemapUrl)
                        .putExtra("data", (Serializable) desNate.mapAnnontionByDqLl)
                        .putExtras(getIntent())
                );
            }
        }
    }


}
