/*
 * Application subclass that starts the app's services at launch and offers static helpers. The
 * constructor stores the instance in a static field that the getters, the lazy LibVLC and LiteOrm
 * singletons, the locale code and the toast helpers all read. onCreate loads default preferences
 * first. It then sets up analytics and share keys, Hawk, JPush, Bugly upgrades, OkGo downloads
 * with a listener bound to the LiteOrm database, and the image loader. Last it applies the saved
 * locale, which is applied again on each configuration change. A static map hands objects between
 * callers through weak references that are removed on read.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v4.util.SimpleArrayMap;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.litesuits.orm.LiteOrm;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.download.DownloadManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.my.SettingsUI;
import com.norrilia.app.xlyz.util.Utils;
import com.norrilia.app.xlyz.util.ZipDownloadListener;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.wl.android.framework.app.App;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.videolan.libvlc.LibVLC;

public class Ty2Application extends App {
	public final static String TAG = "TY/Ty2Application";
	/**
	 * Set in the constructor, which runs before onCreate; every static helper below reads it, so
	 * they need the application object to exist first.
	 */
	private static volatile Ty2Application instance = null;
	/**
	 * Values are held weakly, so an object nothing else references may be collected and then read
	 * back as null.
	 */
	private static SimpleArrayMap<String, WeakReference<Object>> sDataMap = new SimpleArrayMap<>();
	/**
	 * Assigned in onCreate, or by setLocale if that runs first.
	 */
	private static SharedPreferences sSettings;

	/**
	 * Caches in memory and on disk, rounds corners by 4 dp converted to pixels, and shows
	 * def_pic_1 when the URI is empty or loading fails.
	 */
	public static final DisplayImageOptions HOME_DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnFail(R.drawable.def_pic_1)
			.showImageForEmptyUri(R.drawable.def_pic_1)
			.displayer(new RoundedBitmapDisplayer(Utils.dip2px(instance, 4)))
			.build();

	/**
	 * Same rounding, but disk-only caching with def_pic_2 fallbacks, so these images stay out of
	 * the memory cache.
	 */
	public static final DisplayImageOptions DEFAULT_DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.showImageOnFail(R.drawable.def_pic_2)
			.showImageForEmptyUri(R.drawable.def_pic_2)
			.displayer(new RoundedBitmapDisplayer(Utils.dip2px(instance, 4)))
			.build();

	public static final DisplayImageOptions DEFAULT_DISPLAY_IMAGE_OPTIONS_SUBITEM = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnFail(R.drawable.def_pic_2)
			.showImageForEmptyUri(R.drawable.def_pic_2)
			.displayer(new RoundedBitmapDisplayer(Utils.dip2px(instance, 4)))
			.build();

	/**
	 * No caching at all and no rounded corners, so each display loads the image afresh.
	 */
	public static final DisplayImageOptions DEFAULT_DISPLAY_IMAGE_OPTIONS_CODE = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.showImageOnFail(R.drawable.def_pic_1)
			.showImageForEmptyUri(R.drawable.def_pic_1)
			.build();

	private static org.videolan.libvlc.LibVLC libVLC;
	/**
	 * Created on the first call from the application context and reused afterwards.
	 */
	public static org.videolan.libvlc.LibVLC getLibVLC()
	{
		if(libVLC == null)
		{
			libVLC = new org.videolan.libvlc.LibVLC(instance);
		}
		return  libVLC;
	}

	static LiteOrm liteOrm;
	/**
	 * Lazily opens the single LiteOrm database named ty2.json; onCreate calls this to hand
	 * ZipDownloadListener its database.
	 */
	public static LiteOrm getLiteOrmInstance(){
		if(liteOrm== null)
			liteOrm = LiteOrm.newSingleInstance(instance, "ty2.json");
		return liteOrm;
	}


	public Ty2Application() {
		instance = this;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed as soon as the base context is attached, so classes in secondary dex files can
		// load before onCreate runs.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Loaded first so setLocale at the end of onCreate finds the preferences already set.
		Ty2Application.sSettings = PreferenceManager.getDefaultSharedPreferences(this);
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		Hawk.init(this).build();

		//极光推送
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		//bugly升级
        betaUpdate();

		// Both folders are created up front because the image loader's disk cache and the download
		// manager's target folder point at them.
		File imageCachePath = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile(), "ty/images/cache");
		if( !imageCachePath.exists())
			imageCachePath.mkdirs();

		File downLoadFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/ty", "S");
		if (!downLoadFolder.exists())
			downLoadFolder.mkdirs();

		OkLogger.debug(false);
		OkGo.init(this);
		DownloadManager.getInstance().setTargetFolder(downLoadFolder.getAbsolutePath());
		// Every download reports to one global listener that holds the LiteOrm database.
		DownloadManager.getInstance().getHandler().setGlobalDownloadListener(
				new ZipDownloadListener(getLiteOrmInstance()));

		StorageUtils.getOwnCacheDirectory(this, imageCachePath.getAbsolutePath());

		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.showImageOnFail(com.norrilia.app.xlyz.R.drawable.ic_launcher)
			.showImageForEmptyUri(com.norrilia.app.xlyz.R.drawable.ic_launcher)
			.build();

		// Three loader threads at one below normal priority; a 2 MB (2,097,152 bytes) memory cache
		// that evicts by usage frequency and keeps one size per image; an unlimited disk cache in
		// the folder above with MD5 file names; LIFO order, so the most recently requested image
		// loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.diskCache(new UnlimitedDiskCache(imageCachePath))
				.diskCacheSize(500 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		imageLoader.init(config);

		setLocale(); // always set language at startup
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the stored language again after each configuration change so the app keeps it.
		setLocale();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.w(TAG, "System is running low on memory");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.w(TAG, "onTrimMemory, level: " + level);
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}

	public static SharedPreferences getSettings() {
		return sSettings;
	}

	public static void storeData(String key, Object data) {
		sDataMap.put(key, new WeakReference<Object>(data));
	}

	public static Object getData(String key) {
		// Removing rather than reading makes each value one-shot: a second getData with the same
		// key returns null, as does a referent that has already been collected.
		WeakReference<Object> refDdata = sDataMap.remove(key);

		if (null != refDdata) {
			return refDdata.get();
		} else {
			return null;
		}
	}

	public static boolean hasData(String key) {
		// True while an entry is stored, even if its referent has been collected, so getData can
		// still return null afterwards.
		return sDataMap.containsKey(key);
	}

	public static void clearData() {
		sDataMap.clear();
	}

	/**
	 * Turns the set_locale preference into a Locale, sets it as the JVM default and applies it to
	 * the app resources. An empty or missing value leaves the current locale as it is.
	 */
	public static void setLocale() {
		if (sSettings == null) {
			sSettings = PreferenceManager.getDefaultSharedPreferences(instance);
		}
		String lang = sSettings.getString("set_locale", "");
		if (!lang.equals("")) {
			Locale locale;
			// Worked cases: "zh-TW" gives traditional Chinese, "zh-HK" or "zh" give Locale.CHINA,
			// anything starting with "bn" gives bn-IN, and "en-US" keeps only "en" because the
			// text is cut at the first hyphen.
			if (lang.equals("zh-TW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			} else if (lang.startsWith("zh")) {
				locale = Locale.CHINA;
			} else if (lang.equals("pt-BR")) {
				locale = new Locale("pt", "BR");
			} else if (lang.equals("bn-IN") || lang.startsWith("bn")) {
				locale = new Locale("bn", "IN");
			} else {
				if (lang.contains("-")) {
					locale = new Locale(lang.substring(0, lang.indexOf('-')));
				} else {
					locale = new Locale(lang);
				}
			}

			Locale.setDefault(locale);

			Configuration config = new Configuration();
			config.locale = locale;
			getAppResources().updateConfiguration(config, getAppResources().getDisplayMetrics());
		}
	}

	public static synchronized Ty2Application getInstance() {
		return instance;
	}

	/**
	 * The overloads fill in defaults and end in showToast(String, int, int, int): long duration,
	 * no icon (imgId 0) and bottom gravity. Resource ids are resolved through getString, with
	 * format arguments when given.
	 */
	public static void showToast(int resId) {
		showToast(resId, Toast.LENGTH_LONG, 0);
	}

	public static void showToast(String msg) {
		showToast(msg, Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
	}

	public static void showToast(int resId, int imgId) {
		showToast(resId, Toast.LENGTH_LONG, imgId);
	}

	public static void showToast(String msg, int imgId) {
		showToast(msg, Toast.LENGTH_LONG, imgId, Gravity.BOTTOM);
	}

	public static void showToastShort(int resId) {
		showToast(resId, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
	}

	public static void showToastShort(String msg) {
		showToast(msg, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
	}

	public static void showToastShort(int resId, Object... args) {
		showToast(resId, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM, args);
	}

	public static void showToast(int resId, int duration, int imgId) {
		showToast(resId, duration, imgId, Gravity.BOTTOM);
	}

	public static void showToast(int resId, int duration, int imgId, int gravity) {
		showToast(getInstance().getString(resId), duration, imgId, gravity);
	}

	public static void showToast(int resId, int duration, int imgId, int gravity, Object... args) {
		showToast(getInstance().getString(resId, args), duration, imgId, gravity);
	}

	static String lastToast = "";
	static long   lastToastTime;
	public static void showToast(String msg, int duration, int imgId, int gravity) {

		if( "成功".equals(msg) )
			return;

		if (msg == null || msg.equalsIgnoreCase("")) {
			return;
		}
		//去掉重复的toast
		long now = System.currentTimeMillis();
		// Repeats are compared ignoring case. Example: "x" shown at 10,000 ms and again at 11,500
		// ms gives a gap of 1,500, so it is dropped. lastToastTime only moves when a toast is
		// actually shown, so a repeat at 12,100 ms appears.
		if( msg.equalsIgnoreCase(lastToast) && Math.abs(now - lastToastTime)  <= 2000 )
			return;

		View view = LayoutInflater.from(getInstance()).inflate(R.layout.view_toast, null);

		TextView titleText = (TextView) view.findViewById(R.id.title_tv);
		// Newlines become <br> because Html.fromHtml treats a plain newline as whitespace, so
		// multi-line messages keep their breaks.
		titleText.setText(Html.fromHtml(msg.replaceAll("\n", "<br>")));

		if (imgId != 0) {
			ImageView iconImg = (ImageView) view.findViewById(R.id.icon_iv);
			iconImg.setImageResource(imgId);
			iconImg.setVisibility(View.VISIBLE);
		}

		Toast toast = new Toast(getInstance());
		toast.setView(view);
		// Gravity 0 and BOTTOM both leave the toast at the system default position; any other
		// value places it at that gravity with zero offsets.
		if (gravity != 0 && gravity != Gravity.BOTTOM) {
			toast.setGravity(gravity, 0, 0);
		}
		toast.setDuration(duration);
		toast.show();
		lastToast = msg;
		lastToastTime = System.currentTimeMillis();
	}

    /**
     * Sets the Beta upgrade fields first so they are in place when Bugly.init starts the module.
     */
    void betaUpdate(){
        // true表示app启动自动初始化升级模块; false不会自动初始化;
        Beta.autoInit = true;

        // true表示初始化时自动检查升级; false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
        Beta.autoCheckUpgrade = true;

        // 设置启动延时为1s（默认为0s），APP启动1s后初始化SDK，避免因初始化阻塞导致app启动缓慢;
        Beta.initDelay = 1 * 1000;

        // 设置通知栏大图标，largeIconId为项目中的图片资源;
        Beta.largeIconId = R.mipmap.ic_launcher;

        // 设置状态栏小图标，smallIconId为项目中的图片资源Id;
        Beta.smallIconId = R.mipmap.ic_launcher;

        // 设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源Id;
        Beta.defaultBannerId = R.mipmap.ic_launcher;

        // 设置sd卡的Download为更新资源存储目录;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false;

        // 只允许在MainUI和SettingsUI上显示更新弹窗，其他activity上不显示弹窗;
        Beta.canShowUpgradeActs.add(MainUI.class);
        Beta.canShowUpgradeActs.add(SettingsUI.class);

	// Tags Bugly with the app channel V2.
	BuglyStrategy buglyStrategy = new BuglyStrategy();
	buglyStrategy.setAppChannel("V2");

        Bugly.init(
/* 上下文 */    getApplicationContext(),
/* app id */ "YOUR_BUGLY_APP_ID",
/* 是否开启调试模式 */ false,
								buglyStrategy
		);

    }
}
