/*
 * Startup screen that prepares the app and then hands over to MainUI. If a user is logged in, it
 * makes sure a per-user directory exists on external storage. With no network it goes straight to
 * MainUI. Otherwise it initialises push, applies the stored language, and attaches the language
 * and stored coordinates as common parameters to every OkGo request. It also requests permissions,
 * fetches a start-page image and registers a receiver that ends the screen. MainUI is reached by
 * the offline path, a broadcast, the location dialog's cancel button or a denied permission, and
 * onResume re-checks location providers on every resume.
 */
package com.norrilia.app.xlyz;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.model.SysConfigureModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.HttpHelper;
import com.wl.android.service.TyLocationService;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LoadingUI extends InstrumentedActivity{
    /**
     * Created only in the online branch of onCreate, on the main thread; showLoading posts to it,
     * so showLoading must only run after that branch.
     */
    Handler handler;
    /**
     * Kept so onDestroy can unregister it; stays null on the offline path, so nothing is
     * unregistered then.
     */
    LoadingReceiver loadingReceiver = null;
    /**
     * Request code shared by showContacts and onRequestPermissionsResult to match the permission
     * result.
     */
    private static final int BAIDU_READ_PHONE_STATE =100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_loading);
        // The path is <external storage>/ty/S/.<value under Hawk key "a">; a plain file already at
        // that path is deleted first, because mkdirs cannot create a directory over a file.
        if (App.getInstance().getLogin()) {
            String uid = Hawk.get("a");
            String sDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;
            File fDir = new File(sDir);
            if (fDir.exists() && !fDir.isDirectory()) {
                fDir.delete();
            }

            if (!fDir.exists()) {
                fDir.mkdirs();
            }
        }
        // Offline path: push, locale, request parameters, permissions and the receiver are all
        // skipped, and handler and loadingReceiver stay null.
        if (!HttpHelper.checkNet()) {
            finish();
            Intent it = new Intent(App.getInstance(), MainUI.class);
            startActivity(it);
        } else {
            // Push must be initialised before the alias and tags are set below.
            JPushInterface.init(getApplicationContext());
            //极光推送
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                // The same "ty_"-prefixed string is used both as the push alias and as the only
                // tag.
                String deviceId = "ty_" + tm.getDeviceId();
                Log.d("DID", "deviceId : " + deviceId);

                Set<String> tags = new HashSet<String>();
                tags.add(deviceId);
                JPushInterface.setAliasAndTags(getApplication(), deviceId, tags);
            }


            // Defaults to "zh"; any code not listed falls back to Chinese and tname is reset, so
            // the request parameter matches the applied locale (stored "fr" gives locale Chinese
            // and langTname "zh").
            String tname = Hawk.get("lang.key", "zh");
            Resources resources = getResources();//获得res资源对象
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
                tname = "zh";
                config.locale = Locale.CHINESE;
            }
            // The locale is applied to this Resources object before any later string lookups, such
            // as the location dialog's texts in onResume.
            resources.updateConfiguration(config, dm);

            // With nothing stored, both coordinates default to 0.0 and are sent as the string
            // "0.0".
            double latItude = Hawk.get("latItude", 0.0);
            double longItude = Hawk.get("longItude", 0.0);

            HttpParams httpParams = new HttpParams();
            httpParams.put("langTname", tname, true);
            httpParams.put("latItude", String.valueOf(latItude), true);
            httpParams.put("longItude", String.valueOf(longItude), true);

            // 定义所有请求都带这个参数
            OkGo.getInstance().addCommonParams(httpParams);


            // When the flag is false, InternationalUI is opened on top while this activity keeps
            // running and keeps setting up.
            boolean bTyInit = Hawk.get("bTyInit", false);
            if (!bTyInit) {
                Intent it = new Intent(this, InternationalUI.class);
                this.startActivity(it);
            }

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    finish();
                    Intent it = new Intent(App.getInstance(), MainUI.class);
                    startActivity(it);
                }
            };


            // Runtime permission requests apply only from Android 6.0 on; earlier versions grant
            // them at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            }
            PullToRefreshBase.DEBUG = false;


            // REQUEST_FAILED_READ_CACHE sends the request and falls back to a cached response if
            // the network request fails.
            PostRequest postRequest = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/common/getsysconfigure.json")
                    .params("type", "START_PAGE")
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

            postRequest.execute(new ObjCallback<SysConfigureModel>(SysConfigureModel.class) {
                @Override
                public void onSuccess(SysConfigureModel model) {
                    // The pager is filled only when the response is ok and has data; the value is
                    // converted to a String by concatenation before being used as the image URL.
                    if (model != null && model.isOk() && model.data != null) {
                        String path = "" + model.data.value;
                        showLoading(path);
                    }
                }
            });




            // The receiver is registered only online; a broadcast with this action closes the
            // splash and forwards its extras to MainUI.
            LoadingReceiver receiver = new LoadingReceiver();
            this.loadingReceiver = receiver;
            this.registerReceiver(receiver, new IntentFilter(
                    "core.loading.loc.action"));
        }
    }


    /**
     * Asks for all three permissions together if any one of them is missing; the answer arrives in
     * onRequestPermissionsResult under BAIDU_READ_PHONE_STATE.
     */
    private void showContacts() {
        Log.e("haha", "权限设置");
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE,
            }, BAIDU_READ_PHONE_STATE);
        }
    }

    /**
     * The toast appears only when every checked permission is denied, because the conditions are
     * joined with &&; a single granted location permission is enough to reach the log branch.
     */
    private void Perminssion() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                ) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("haha","获取到权限定位");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only grantResults[0] is tested, which is coarse location given the array order in
            // showContacts; an empty result counts as denial.
            case BAIDU_READ_PHONE_STATE:
                Perminssion();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("haha","获取到权限");

                } else {
                    Log.e("haha","没有获取到权限");
                    // On denial the screen waits 2000 ms, then closes and opens MainUI.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Intent it = new Intent(App.getInstance(), MainUI.class);
                            startActivity(it);
                        }
                    }, 2000);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds one page (the loop runs once) whose ImageView carries the image URL in its tag;
     * HomeAdapter reads the tag to load the image.
     */
    public void showLoading(String path) {

        ArrayList<ImageView> list = new ArrayList<>();

        for (int i = 0; i < 1; i ++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(path);

            list.add(imageView);
        }


        final ViewPager vp = (ViewPager)this.findViewById(R.id.home_pager);
        final HomeAdapter adapter = new HomeAdapter(list);

        // Setting the adapter and showing the pager go through handler, which was created on the
        // main thread, so the ViewPager is changed on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                vp.setAdapter(adapter);
                vp.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pages are prebuilt ImageViews; instantiateItem returns the view itself as the page key, so
     * isViewFromObject is a plain identity check.
     */
    class HomeAdapter extends PagerAdapter {
        public HomeAdapter(ArrayList<ImageView> list){
            this.viewList = list;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object) {
            // Removes the same view instantiateItem added, looked up by position in viewList.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {

            final ImageView  img = viewList.get(position);

            // The image load is posted to the view's queue so it runs after this call, using the
            // URL stored in the tag by showLoading.
            img.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().displayImage((String)img.getTag(), img);
                }
            });

            // Each page fills the container in both directions.
            container.addView(img,new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        ArrayList<ImageView> viewList;
        DisplayImageOptions options;
    }


    @Override
    protected void onDestroy()
    {
        // The receiver is unregistered before super.onDestroy; it is null when the offline path
        // was taken.
        if (loadingReceiver != null) {
            unregisterReceiver(loadingReceiver);
        }
        super.onDestroy();

        // The bitmap is recycled only if set and not already recycled, and the field is cleared
        // afterwards.
        if (mLogo != null && !mLogo.isRecycled()) {
            mLogo.recycle();
            mLogo = null;
        }

    }

    //GPS是否打开了
    public final boolean isOPen(Context context) {
        // Returns true if either the GPS or the network provider is enabled. As a side effect it
        // then stores uploadLoc as true and starts TyLocationService.
        boolean gpsPosition = false;
        boolean netPosition = false;
        boolean posibtion = false;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        gpsPosition = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);// GPS
        netPosition = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);// NET

        /* isProviderEnabled返回true表示已开启 */
        if (gpsPosition == true || netPosition == true) {
            posibtion = true;
            Hawk.put("uploadLoc", true);
            startService(new Intent(LoadingUI.this, TyLocationService.class));
        }

        return posibtion;
    }

    // 直接打开GPS
    public final void openGPS(Context context) {
        // Builds an explicit intent for the settings app's widget provider and sends it as a
        // broadcast through a PendingIntent; a CanceledException is only printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 地理位置对话框
     */
    AlertDialog locDlg=null;

    // 方法来跳转系统设置中位置服务的界面
    public static void gotoLocServiceSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen be started from any Context, not only an
        // Activity.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  // 根据意图请求跳转
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 添加标记
        context.startActivity(intent);  // 启动跳转
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including return from the location settings screen, so the
        // provider check is repeated each time.
        if (!isOPen(this)) {
            // The dialog is built once and reused on later resumes; it is not cancelable and
            // ignores outside touches, so only its two buttons close it.
            if (locDlg == null) {
                locDlg = new AlertDialog.Builder(this)
                        .setTitle(R.string.location_service)
                        .setMessage(R.string.location_service_ts)
                        .setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        gotoLocServiceSettings(LoadingUI.this);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Cancel re-reads the language and coordinates from Hawk
                                        // and registers them again as common parameters, so values
                                        // stored since onCreate are used, then closes the splash
                                        // for MainUI.
                                        String tname = Hawk.get("lang.key", "zh");
                                        double latItude = Hawk.get("latItude", 0.0);
                                        double longItude = Hawk.get("longItude", 0.0);

                                        HttpParams httpParams = new HttpParams();
                                        httpParams.put("langTname", tname, true);
                                        httpParams.put("latItude", String.valueOf(latItude), true);
                                        httpParams.put("longItude", String.valueOf(longItude), true);

                                        // 定义所有请求都带这个参数
                                        OkGo.getInstance().addCommonParams(httpParams);

                                        finish();
                                        Intent it = new Intent(App.getInstance(), MainUI.class);
                                        startActivity(it);
                                    }
                                }).setCancelable(false).create();

                locDlg.setCanceledOnTouchOutside(false);
            }

            locDlg.show();
        } else {
            // isOPen has already done this when it returned true; calling startService again on a
            // running service delivers another start command rather than a new instance.
            Hawk.put("uploadLoc", true);
            startService(new Intent(LoadingUI.this, TyLocationService.class));
        }
    }

    class LoadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it, and the
            // broadcast's extras are copied into the MainUI intent.
            if (intent != null
                    && "core.loading.loc.action".equals(intent.getAction())) {
                finish();

                Intent it = new Intent(App.getInstance(), MainUI.class);
                it.putExtras(intent);
                startActivity(it);
            }
        }
    }

    private Bitmap mLogo;
}
