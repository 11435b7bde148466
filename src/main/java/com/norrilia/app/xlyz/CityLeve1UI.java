/*
 * Shows one destination country: a header with banner images, a story list, an embedded map and an
 * offline-package download button, above a paged grid of its cities. onCreate reads the NatDest
 * extra, applies the language stored in Hawk to the resources and calls reload. The success
 * callback of reload fills the header, sets the download button from the local data.json, attaches
 * the grid adapter, registers the download-finished receiver and resets paging before calling
 * refresh. refresh fetches pages of five cities, and the scroll listener calls it again when the
 * grid stops at its end. The fields dataFile, dataFileTemp and zipPath are shared by header setup,
 * click handling, the receiver and onResume, which reloads when a recorded data file has
 * disappeared.
 */
package com.norrilia.app.xlyz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.ImgAdapter;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.CityDest;
import com.norrilia.app.xlyz.entity.DesNate;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.CityDestModel;
import com.norrilia.app.xlyz.model.DesNateModel;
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
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 目的国 国家下的城市
 * <p>
 * 获取国家详细信息和获取该国家下城市列表
 */

public class CityLeve1UI extends BaseUI<DesNate> {

    HeaderGridView mCitys;
    /**
     * Set from the last page result: true after any non-empty page and false after an empty one,
     * so requests stop only once a page comes back empty.
     */
    private boolean isHaveMore = false;
    /**
     * Keeps page requests from overlapping: the scroll listener sets it before calling refresh,
     * and the request's onAfter clears it.
     */
    boolean mIsLoading = false;
    /**
     * Page number sent as pageNow, starting at 1. Page 1 replaces the grid contents and higher
     * pages are appended.
     */
    int pageNo = 1;
    CityAdapter mAdapter;
    String natestCode;
    String storyName;
    View headerView;
    /**
     * Country details from the last successful reload; Holder.go reads the country name from it.
     */
    DesNate desCity;
    /**
     * Relative package path from the server. DownloadReceiver matches download paths against it,
     * both bare and with the base URL in front.
     */
    String zipPath;
    DownloadReceiver downloadReceiver;
    DownloadManager downloadManager;
    /**
     * Action of the download-finished broadcast; DownloadReceiver checks the same string again.
     */
    IntentFilter filter = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");
    /**
     * Where the package's data.json is expected for the current language, login state and country
     * code; it is recomputed on each successful reload.
     */
    String dataFileTemp = null;
    /**
     * Non-null only when data.json exists and its version matches the package, or after a matching
     * download finishes. It is passed to StoriesUI, and click uses it to treat the package as
     * present.
     */
    String dataFile = null;
    /**
     * Banner image URLs, cleared and refilled on each reload so repeated loads do not duplicate
     * entries.
     */
    List<String> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_city_level2);
        mCitys = (HeaderGridView) findViewById(R.id.cities);
        headerView = View.inflate(this, R.layout.item_city_header, null);
        // The header is added here while the grid has no adapter; the adapter is set later, in the
        // reload success callback.
        mCitys.addHeaderView(headerView);
        // Both buttons open the story list through click. btn_tra_read loses this listener later
        // when isStoryDire is 2.
        headerView.findViewById(R.id.btn_tra_read).setOnClickListener(this);
        headerView.findViewById(R.id.btn_go_store2).setOnClickListener(this);
        // Starts with no list. Rows come from refresh, and the grid gets this adapter only after
        // the country details load.
        mAdapter = new CityAdapter(this, null);
        // The caller must put a NatDest under item.data; without it, the uses of dest below fail
        // with a NullPointerException.
        NatDest dest = (NatDest) getIntent().getSerializableExtra("item.data");
        initMenuDlg();
        setTitle(dest.natdestName, Color.WHITE);
        mCitys.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // The next page loads only when scrolling stops with the last visible position
                    // equal to the adapter count plus one, no request is running and the last page
                    // was non-empty. pageNo is advanced before refresh reads it.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滚动到底部时加载下一页
                        if (view.getLastVisiblePosition() == (mAdapter.getCount() + 1) && !mIsLoading && isHaveMore) {
                            mIsLoading = true;
                            pageNo += 1;
                            refresh();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        downloadManager = DownloadService.getDownloadManager();
        natestCode = dest.natestCode;


        // The stored language code picks the resources locale. zh, en, ko, ja, de and ru map to
        // their locales, and any other value falls back to Chinese, so "fr" gives Locale.CHINESE.
        String tname = (String) Hawk.get("lang.key", "zh");

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if ("zh".equals(tname)) {
            config.locale = Locale.CHINESE;
        } else if ("en".equals(tname)) {
            config.locale = new Locale("en");
        } else if ("ko".equals(tname)) {
            config.locale = Locale.KOREAN;
        } else if ("ja".equals(tname)) {
            config.locale = Locale.JAPANESE;
        } else if ("de".equals(tname)) {
            config.locale = Locale.GERMAN;
        } else if ("ru".equals(tname)) {
            config.locale = new Locale("ru");
        } else {
            config.locale = Locale.CHINESE;
        }

        // The locale is applied before any header text is set, so the strings read from these
        // resources after this point come in the chosen language.
        resources.updateConfiguration(config, dm);
        // The two tip texts are set again because the header was inflated and filled with strings
        // before the locale changed.
        Log.e("haha", config + ">>>" + (String) Hawk.get("lang.key", "zh") + ">>>" + getResources().getString(R.string.ch_country_story));
        ((TextView) headerView.findViewById(R.id.tip_2)).setText(R.string.ch_country_story);
        ((TextView) headerView.findViewById(R.id.tip_3)).setText(R.string.ch_city);
        // Starts the country-details request; the grid adapter and paging are set up only in its
        // success callback.
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a recorded data file has since been deleted, so the download state in
        // the header is rebuilt. A null dataFile skips the reload.
        if (dataFile != null && !new File(dataFile).exists()) {
            reload();
        }
    }

    /**
     * Posts the country code to the details endpoint and tags the request with this activity, so
     * onDestroy can cancel it; desCityModelObjCallback handles the reply.
     */
    void reload() {
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/natcidest/natdest.json")
                .tag(this)//
                .params("natestCode", natestCode)
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1")
                .execute(desCityModelObjCallback);
    }

    /**
     * Shows a loading dialog while the details request runs and hides it when the request ends or
     * fails. onSuccess acts only when the response is present and isOk.
     */
    ObjCallback<DesNateModel> desCityModelObjCallback = new ObjCallback<DesNateModel>(DesNateModel.class) {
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
        public void onSuccess(DesNateModel resp) {
            if (resp != null && resp.isOk()) {
                // The field keeps the details for later clicks and for Holder.go. The local of the
                // same name below refers to the same object.
                desCity = resp.data;

                DesNate desCity = resp.data;
                //头

                final RollPagerView mRollViewPager = (RollPagerView) headerView.findViewById(R.id.pic);

                mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });

                // Banner slots 1 to 6 are added in order, and null or empty slots are skipped. If
                // only slots 1 and 3 are filled, the pager gets two images.
                imgs.clear();
                // 先判断一下
                if (!TextUtils.isEmpty(desCity.natdestBanimg)) {
                    imgs.add(desCity.natdestBanimg);
                }

                if (!TextUtils.isEmpty(desCity.natdestBanimg2)) {
                    imgs.add(desCity.natdestBanimg2);
                }

                if (!TextUtils.isEmpty(desCity.natdestBanimg3)) {
                    imgs.add(desCity.natdestBanimg3);
                }

                if (!TextUtils.isEmpty(desCity.natdestBanimg4)) {
                    imgs.add(desCity.natdestBanimg4);
                }

                if (!TextUtils.isEmpty(desCity.natdestBanimg5)) {
                    imgs.add(desCity.natdestBanimg5);
                }

                if (!TextUtils.isEmpty(desCity.natdestBanimg6)) {
                    imgs.add(desCity.natdestBanimg6);
                }

                mRollViewPager.setAdapter(new ImgAdapter(imgs));

                TextView mBtnStore = (TextView) headerView.findViewById(R.id.btn_go_store);
                // The button label is the country name followed by lbl_story. storyName uses
                // lbl_story_country instead and is passed to StoriesUI.
                mBtnStore.setText(desCity.natdestName + getText(R.string.lbl_story));
                storyName = desCity.natdestName + getText(R.string.lbl_story_country);
                setTitle(desCity.natdestName, Color.WHITE);
                // isStoryDire 2 greys the store button, gives it the map_more icon and removes the
                // listener from the read button. isStoryDire 1 shows the read button and view_01.
                // Any other value leaves the layout defaults.
                if (desCity.isStoryDire == 2) {
                    //将文字设置成灰色并且清除点击事件
                    mBtnStore.setTextColor(Color.GRAY);
                    Drawable drawable = getResources().getDrawable(R.drawable.map_more);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBtnStore.setCompoundDrawables(drawable, null, null, null);
                    headerView.findViewById(R.id.btn_tra_read).setOnClickListener(null);
                } else if (desCity.isStoryDire == 1) {
                    headerView.findViewById(R.id.btn_tra_read).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.view_01).setVisibility(View.VISIBLE);
                }
                zipPath = desCity.zipPath;
                String tname = (String) Hawk.get("lang.key", "zh");
                String s = "";
                // When logged in, the folder name after the dot is read from Hawk under key a;
                // when logged out it is empty. The two login states therefore look in different
                // folders.
                if (!App.getInstance().getLogin()) {
                    s = "";
                } else {
                    s = (String) Hawk.get("a", ".temp");
                }
                String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + s + "/catalog/";
                // The path is SDir, then the language code, then the country code, then data.json.
                // For language en and country code X it ends in en/X/data.json.
                dataFileTemp = SDir + tname + File.separator + desCity.natestCode + "/data.json";
                // An existing data.json marks the package as downloaded: the button shows the
                // downloaded label and the size and loses its listener, unless the version check
                // below finds the package stale.
                if (new File(dataFileTemp).exists()) {
                    dataFile = dataFileTemp;
                    ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                    ((TextView) headerView.findViewById(R.id.zip_size)).setText("(" + desCity.getZipSize() + ")");
                    headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);

                    // Only packages whose zipPath is longer than one character get the version
                    // check; otherwise the local file counts as current.
                    if (desCity.zipPath != null && desCity.zipPath.length() > 1) {
                        try {


                            String json = TxtFileUtils.ReadTxtFile(dataFileTemp);

                            StoryDireOfflineModel offlineModel = new Gson().fromJson(json, StoryDireOfflineModel.class);
                            Log.e("T6", "version2 ：" + offlineModel.version);
                            // The server version is the text between the last underscore and the
                            // last dot of zipPath, so a path ending in _12.zip gives 12. A path
                            // with no dot throws and is handled in the catch below.
                            String version = zipPath.substring(zipPath.lastIndexOf("_") + 1, zipPath.lastIndexOf("."));
                            Log.e("T6", "version1 ：" + version);
                            // A different local version clears dataFile and re-arms the button,
                            // tagged with the details, as an update download.
                            if (!version.equals(offlineModel.version)) {
                                dataFile = null;
                                headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve1UI.this);

                                headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                                ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_update_download);

                            }


                        } catch (Exception e) {
                            // Local data that cannot be read or parsed is treated like an outdated
                            // package, so the user can download it again.
                            e.printStackTrace();
                            dataFile = null;
                            headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve1UI.this);
                            headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                            ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_update_download);
                        }
                    }

                } else {


                    // A size of "0" or a missing or empty zipPath means there is no package: the
                    // button is greyed with the map_pack icon, the size is hidden and clicks are
                    // ignored. Otherwise the button is armed with the details as its tag.
                    if ("0".equals(desCity.zipSize) || desCity.zipPath == null || desCity.zipPath.length() < 1) {
                        ((TextView) headerView.findViewById(R.id.zip_size)).setVisibility(View.INVISIBLE);
                        ((TextView) headerView.findViewById(R.id.down)).setText(R.string.ch_download);
                        Drawable drawable = getResources().getDrawable(R.drawable.map_pack);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((TextView) headerView.findViewById(R.id.down)).setCompoundDrawables(drawable, null, null, null);
                        ((TextView) headerView.findViewById(R.id.down)).setTextColor(Color.GRAY);

                        headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);

                    } else {
                        headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(CityLeve1UI.this);
                        headerView.findViewById(R.id.btn_tra_tao).setTag(desCity);
                        ((TextView) headerView.findViewById(R.id.down)).setText(R.string.ch_download);
                        ((TextView) headerView.findViewById(R.id.zip_size)).setText("(" + desCity.getZipSize() + ")");
                    }

                }
                WebView mMaps = (WebView) headerView.findViewById(R.id.maps);
                mMaps.setWebChromeClient(new WebChromeClient());
                mMaps.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Same-host http or https links load inside the map view. Any other
                        // non-null URL goes to an ACTION_VIEW activity, and a failure to start one
                        // is only logged. Returning true keeps the WebView from loading the URL
                        // itself.
                        if (isMapHostUrl(url)) {
                            view.loadUrl(url);
                        } else if (url != null) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The spinner is hidden once the map page finishes loading.
                        headerView.findViewById(R.id.spin_kit).setVisibility(View.GONE);
                    }
                });
                WebSettings settings = mMaps.getSettings();
                settings.setJavaScriptCanOpenWindowsAutomatically(false); //不允许 js 自动打开窗口
                settings.setJavaScriptEnabled(true); //启用 js
                // Pages in the map view can call Callback.callback through the JavaScript name
                // android; JavaScript is enabled on the line above.
                mMaps.addJavascriptInterface(new Callback(getBaseContext(), desCity), "android");
                mMaps.loadUrl(RetrofitManager.getInstance().getBaseUrl() + desCity.smallmapUrl);

                // go_maps carries the details as its tag, and click opens the map screen with an
                // empty ssdestCode.
                headerView.findViewById(R.id.go_maps).setTag(desCity);
                headerView.findViewById(R.id.go_maps).setOnClickListener(CityLeve1UI.this);
                LinearLayout mStores = (LinearLayout) headerView.findViewById(R.id.stories);
                // One layout params object, full width and 0.5 dp high, is shared by every divider
                // view.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(App.getInstance(), 0.5F));
                // Clearing first stops a repeated reload from stacking duplicate story rows.
                mStores.removeAllViews();
                if (desCity.recNategsBDestCodeTypelts != null) {
                    for (Store store : desCity.recNategsBDestCodeTypelts) {
                        View mStoryView = getLayoutInflater().inflate(R.layout.item_store, null);
                        // Each story row carries its Store as tag; the item_store case in click
                        // reads it to open StoryInfoUI.
                        mStoryView.setTag(store);
                        mStoryView.setOnClickListener(CityLeve1UI.this);
                        TextView mTitle = (TextView) mStoryView.findViewById(R.id.item_title);
                        ImageView mImg = (ImageView) mStoryView.findViewById(R.id.item_pic);
                        ImageLoader.getInstance().displayImage("" + store.listImg, mImg);
                        mTitle.setText(store.destinationTitle);
                        //分割线
                        View view = new View(App.getInstance());
                        view.setBackgroundColor(0xffeeeeee);
                        // A divider is added before each row, so every row, the first included,
                        // has a divider above it.
                        mStores.addView(view, params);
                        mStores.addView(mStoryView);
                    }
                }

                // The tip line of the story section is hidden when the list is null or empty.
                if (desCity.recNategsBDestCodeTypelts == null || desCity.recNategsBDestCodeTypelts.size() == 0) {
                    headerView.findViewById(R.id.line_tip_2).setVisibility(View.GONE);
                }
                // The adapter is attached only here, after desCity is set, so Holder.go can read
                // it.
                mCitys.setAdapter(mAdapter);
                // The guard keeps the receiver registered once, even though onResume can run this
                // callback again; onDestroy unregisters it.
                if (downloadReceiver == null) {
                    registerReceiver(downloadReceiver = new DownloadReceiver(), filter);
                }
                // Paging restarts at 1 so the following refresh replaces the grid instead of
                // appending.
                pageNo = 1;
                refresh();
            }
        }
    };


    /**
     * True only for http or https URLs whose host equals the host of the API base URL, compared
     * without case. Null URLs and other schemes give false.
     */
    private static boolean isMapHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && Uri.parse(RetrofitManager.getInstance().getBaseUrl()).getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Object exposed to the map page; it holds the country details captured when reload succeeded.
     */
    class Callback {
        final Context context;
        final DesNate desNate;

        public Callback(Context context, DesNate desNate) {
            this.context = context;
            this.desNate = desNate;
        }

        /**
         * Opens the map screen for the area code the page passes. Nothing happens when desNate is
         * null, and this activity's extras are copied onto the new intent.
         */
        @JavascriptInterface
        public void callback(String type, String code) {
            if (desNate != null)
                startActivity(new Intent(CityLeve1UI.this, CityLine1MapUI.class)
                        .putExtra("name", desNate.natdestName)//
                        .putExtra("ssdestCode", code)//
                        .putExtra("map", RetrofitManager.getInstance().getBaseUrl() + desNate.largemapUrl)//
                        .putExtra("data", (Serializable) desNate.mapAnnontionByDqLl)//
                        .putExtras(getIntent()));

        }

    }

    @Override
    public void click(View v) {
        // Single dispatcher for the header buttons and story rows that registered this activity as
        // their listener.
        switch (v.getId()) {
            case R.id.btn_tra_read:
            case R.id.btn_go_store2: {
                // dataFile may be null here when the package is missing or outdated; the current
                // extras are forwarded along with it.
                startActivity(new Intent(this, StoriesUI.class)
                        .putExtra("storyName", storyName)//
                        .putExtra("dataFile", dataFile)
                        .putExtras(getIntent()));
                break;
            }
            case R.id.btn_tra_tao: {
                // Downloads need a login: a logged-out user gets a toast and the login screen.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this, LoginUI.class));
                    break;
                }
                // If the data file is present there is nothing to download, so the button switches
                // to the downloaded state and is disabled.
                if (dataFile != null && new File(dataFile).exists()) {
                    ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                    headerView.findViewById(R.id.zip_size).setVisibility(View.GONE);
                    v.setClickable(false);
                    v.setOnClickListener(null);
                    break;
                }
                // The tag is set only where the button was armed. A package with no path or with
                // size "0" is ignored, and one the download manager already knows under its
                // zipPath shows a toast instead of starting a second task.
                DesNate desCity = (DesNate) v.getTag();
                if (desCity != null && desCity.zipPath != null && desCity.zipPath.length() > 0 && !"0".equals(desCity.zipSize)) {
                    if (downloadManager.getDownloadInfo(desCity.zipPath) != null) {
                        App.showToastShort(R.string.tips_task_exists);
                        break;
                    }
                    checkWifiAndCallback(desCity);
                }
            }
            break;
            case R.id.go_maps: {
                DesNate desCity = (DesNate) v.getTag();
                if (desCity != null)
                    startActivity(new Intent(this, CityLine1MapUI.class)
                            .putExtra("name", desCity.natdestName)//
                            .putExtra("ssdestCode", "")//
                            .putExtra("map", RetrofitManager.getInstance().getBaseUrl() + desCity.largemapUrl)//
                            .putExtra("data", (Serializable) desCity.mapAnnontionByDqLl)//
                            .putExtras(getIntent()));
                break;
            }
            case R.id.item_store: {
                // Story rows built in the reload callback carry their Store as tag.
                Store store = (Store) v.getTag();
                startActivity(StoryInfoUI.newIntent(store));
                break;
            }
        }
    }

    @Override
    public void clickCallback(DesNate desCity) {
        // Passes the full package URL, base URL plus zipPath, and the country name to DownService.
        // DownloadReceiver accepts this full form as well as the bare zipPath.
        startService(new Intent(this, DownService.class).putExtra("path", RetrofitManager.getInstance().getBaseUrl() + desCity.zipPath).putExtra("name", desCity.natdestName));
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending reload and refresh requests, which were tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // The receiver is unregistered only if it was registered, because unregistering one that
        // never was throws.
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }


    /**
     * Requests page pageNo, five cities per page, for the current country. The result replaces the
     * grid on page 1 and is appended on later pages.
     */
    void refresh() {
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/natcidest/natdestcitygs.json")
                .tag(this)
                .params("natestCode", natestCode)
                .params("pageNow", String.valueOf(pageNo))
                .params("pageSize", "5")
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1")
                .execute(new ObjCallback<CityDestModel>(CityDestModel.class) {
                    @Override
                    public void onSuccess(CityDestModel resp) {
                        if (resp != null) {
                            // A non-empty page sets isHaveMore and, on page 1, shows the cities
                            // tip. An empty page clears isHaveMore and, on page 1, hides the tip.
                            // A null response changes nothing.
                            if (resp.data != null && resp.data.size() >= 1) {
                                if (pageNo == 1)
                                    ((TextView) headerView.findViewById(R.id.tip_3)).setVisibility(View.VISIBLE);
                                isHaveMore = true;
                                if (pageNo == 1)
                                    mAdapter.notifyDataSetChanged(resp.data);
                                else if (pageNo > 1)
                                    mAdapter.addList(resp.data);
                            } else {
                                isHaveMore = false;
                                if (pageNo == 1)
                                    ((TextView) headerView.findViewById(R.id.tip_3)).setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        // Runs after each attempt so the scroll listener can request the next
                        // page.
                        mIsLoading = false;
                    }
                });
        ((ImageView) headerView.findViewById(R.id.map_mini)).setVisibility(View.GONE);
        // These header changes run as soon as the request is sent, not when it answers: each call
        // hides map_mini and shows view_sk.
        RelativeLayout view_rel = (RelativeLayout) headerView.findViewById(R.id.view_sk);
        view_rel.setVisibility(View.VISIBLE);

    }

    /**
     * Grid adapter over CityDest rows; it starts empty and refresh fills it.
     */
    class CityAdapter extends FastBaseAdapter<CityDest> {
        CityAdapter(Context mContext, List<CityDest> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Each row is inflated and bound once, then reused through the Holder kept in its view
            // tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflate(R.layout.item_city_level2, parent);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            //偶数位显示左侧间隔，奇数位显示右侧间隔
            if (position % 2 == 0) {
                holder.space1.setVisibility(View.VISIBLE);
                holder.space2.setVisibility(View.GONE);
            } else {
                holder.space2.setVisibility(View.VISIBLE);
                holder.space1.setVisibility(View.GONE);
            }
            CityDest dest = (CityDest) getItem(position);
            // Set on every bind so go acts on the city now shown, not the one the recycled view
            // first held.
            holder._dest = dest;
            holder.mName.setText(dest.citydestName);
            // An empty alias is written out explicitly so a recycled row does not keep the
            // previous city's alias.
            if (dest.citydestAlias == null || dest.citydestAlias.equalsIgnoreCase("")) {
                holder.otherName.setText("");
            } else {
                holder.otherName.setText("" + dest.citydestAlias);
            }
            // Concatenating with an empty string turns a null image URL into the text null instead
            // of passing null.
            ImageLoader.getInstance().displayImage("" + dest.citydestListimg, holder.mImg);
            holder.mBar.setRating(Float.valueOf(dest.citydestReindex));
            return convertView;
        }

        class Holder {
            @OnClick(R.id.ll)
            void go() {
                // Opens the city screen with a NatDest built from the row: cityCode as natestCode,
                // ncType 2 and the city name. The country name goes along as D1.
                NatDest dest = new NatDest();
                dest.natestCode = _dest.cityCode;
                dest.ncType = 2;
                dest.natdestName = _dest.citydestName;
                startActivity(new Intent(App.getInstance(), CityLeve2UI.class)
                        .putExtra("item.data", dest)//
                        .putExtra("D1", desCity.natdestName));
            }

            CityDest _dest;
            @Bind(R.id.space1)
            View space1;
            @Bind(R.id.space2)
            View space2;
            @Bind(R.id.item_name)
            TextView mName;
            @Bind(R.id.pic)
            ImageView mImg;
            @Bind(R.id.xj)
            RatingBar mBar;
            @Bind(R.id.item_OtherName)
            TextView otherName;
        }
    }

    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the download-finished action for this country's package, matching the
            // path bare or with the base URL in front. It then records dataFile and posts the
            // downloaded state to the header.
            if (intent != null && intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
                String path = intent.getStringExtra("path");
                if (path != null && (path.equals(zipPath) || path.equals(RetrofitManager.getInstance().getBaseUrl() + zipPath))) {
                    // dataFile takes the expected data.json path without checking the file, so
                    // onResume reloads if the file turns out to be missing.
                    dataFile = dataFileTemp;
                    headerView.post(new Runnable() {
                        @Override
                        public void run() {
                            headerView.findViewById(R.id.btn_tra_tao).setOnClickListener(null);
                            headerView.findViewById(R.id.btn_tra_tao).setClickable(false);
                            ((TextView) headerView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                            headerView.findViewById(R.id.zip_size).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }
}
