/*
 * Shows the detail screen for one album item, whose AlbumModel arrives as JSON in the "data"
 * intent extra. Unless the "offline" extra is set, it also configures a WebView for the item's
 * HTML content and adds download and share buttons. The player controls never play audio
 * themselves: they post positions and speed rates on RxBus. The screen in turn listens for the
 * current item on "Play.Current" and the elapsed time on "Player.time", and redraws through
 * updatePlayView. The speed choice and play flag are read from Hawk, and onDestroy unregisters
 * both subscriptions and detaches the download listener from the manager's tasks.
 */
package com.norrilia.app.xlyz.gui.home

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okserver.download.DownloadInfo
import com.lzy.okserver.download.DownloadManager
import com.lzy.okserver.listener.DownloadListener
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.AlbumModel
import com.norrilia.app.xlyz.model.ShareBean
import com.norrilia.app.xlyz.presenter.SharePresenter
import com.norrilia.app.xlyz.presenter.impl.SharePresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.ShareView
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import gmail.refinewang.view.TemplateTitle
import java.util.Locale
import rx.Observable
import rx.functions.Action1

/**
 * Acts as the ShareView that receives share data from the presenter, and as the UMShareListener
 * that reports share results through toasts.
 */
class AlbumInfoUI : BaseUI(), ShareView, UMShareListener {
    /**
     * Set from the "offline" extra. When true, the WebView, bottom bar, download button and share
     * button are never set up, and updatePlayView and onDestroy skip the WebView.
     */
    var offline = false
    /**
     * Assigned in onCreate before any use and replaced on each "Play.Current" emission. If the
     * "data" extra is missing, the activity finishes before this is assigned.
     */
    lateinit var data: AlbumModel
    /**
     * Zero-based index of the shown item. The previous, play and next buttons post curPosition -
     * 1, curPosition and curPosition + 1.
     */
    var curPosition: Int = 0
    /**
     * Taken from the "size" extra and defaults to 0. It is used for the "n/size" label and for
     * hiding the next button on the last item.
     */
    var itemsLength: Int = 0
    /**
     * Kept so onDestroy can find, by identity, every download task still pointing at this
     * activity's listener and its progress dialog.
     */
    private var activeDownloadListener: DownloadListener? = null

    /**
     * Used only for album_photo. It turns off the memory cache, keeps the disk cache, and shows
     * the launcher icon for a failed or empty URI. It is lazy because the corner radius needs this
     * activity as a Context.
     */
    val defaultOptions: DisplayImageOptions by lazy {
        DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .displayer(RoundedBitmapDisplayer(Utils.dip2px(this, 120f)))
                .build()
    }
    /**
     * Created on the first share click. It receives this activity as the view, so its result comes
     * back through callbackShareInfo.
     */
    private val sharePresenter: SharePresenter by lazy {
        SharePresenterImpl(this)
    }
    /**
     * Registration on RxBus happens on first access, which is the subscribe call in onCreate.
     * onDestroy unregisters this same instance under the same tag.
     */
    val playObservable: Observable<AlbumModel> by lazy {
        RxBus.get().register("Play.Current", AlbumModel::class.java)
    }
    val timeObservable: Observable<String> by lazy {
        RxBus.get().register("Player.time", String::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "data" extra, the activity finishes before setContentView, and none of the
        // listeners below are attached.
        if (!intent.hasExtra("data")) {
            finish()
            return
        }
        data = Gson().fromJson(intent.getStringExtra("data"), AlbumModel::class.java)
        // Defaults to true and picks which panel shows first: true shows the player panel, false
        // shows the album/text panel.
        val player = intent.getBooleanExtra("player", true)

        setContentView(R.layout.ui_album_info)
        offline = intent.getBooleanExtra("offline", false)

        // In offline mode, the bottom bar holding the download and share buttons is hidden. The
        // WebView setup below is also skipped.
        if (offline) {
            findViewById<View>(R.id.bottom_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bottom_bar).visibility = View.GONE
        }

        findViewById<TemplateTitle>(R.id.title_template).setTitleText(data.name)

        // Configures the WebView only when online. It runs JavaScript, allows zoom with hidden
        // controls, uses UTF-8 as the default encoding, and enables DOM storage and content
        // access.
        if (!offline) {
            findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
            findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
            findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
            findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
            //设置是否显示缩放控件
            findViewById<WebView>(R.id.webView).settings.setBuiltInZoomControls(true)
            //隐藏缩放控件
            findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
            findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "UTF-8"

            findViewById<WebView>(R.id.webView).settings.allowContentAccess = true
            findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
            findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_DEFAULT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Exposes MapJavaScriptInterface to page scripts under the name "android", but
                // only on API 17 and above.
                findViewById<WebView>(R.id.webView).addJavascriptInterface(MapJavaScriptInterface(this), "android")
            }
        }
        curPosition = intent.getIntExtra("position", 0)
        itemsLength = intent.getIntExtra("size", 0)

        if (!offline) {
            if (player) {
                findViewById<LinearLayout>(R.id.view_album).visibility = View.GONE
                findViewById<LinearLayout>(R.id.view_player).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_view).text = "文稿"
                findViewById<TextView>(R.id.btn_view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_save, 0, 0)
            } else {
                findViewById<LinearLayout>(R.id.view_player).visibility = View.GONE
                findViewById<LinearLayout>(R.id.view_album).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_view).text = "音频"
                findViewById<TextView>(R.id.btn_view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_album_music, 0, 0)
            }
            // The tag records which panel is visible (true means the player panel). The click
            // handler flips it, and the download button reads it to choose between the audio zip
            // and the text zip.
            findViewById<TextView>(R.id.btn_view).tag = player
            findViewById<TextView>(R.id.btn_view).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Reads the current state before toggling. For example, tag true hides the
                    // player, shows the album panel and relabels the button to audio.
                    val player = view?.tag as Boolean
                    if (player) {
                        findViewById<LinearLayout>(R.id.view_player).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.view_album).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.btn_view).text = "音频"
                        findViewById<TextView>(R.id.btn_view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_album_music, 0, 0)
                    } else {
                        findViewById<LinearLayout>(R.id.view_album).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.view_player).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.btn_view).text = "文稿"
                        findViewById<TextView>(R.id.btn_view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_save, 0, 0)
                    }
                    // Stores the flipped state so the next click and the download button see the
                    // panel that is now visible.
                    view?.tag = !player
                }
            })

            // One listener serves both download kinds, so a single progress dialog is shared. It
            // cannot be cancelled by the user and is closed only by onFinish or onError.
            val downloadListener = object : DownloadListener() {
                private val dlg: ProgressDialog by lazy {
                    ProgressDialog(this@AlbumInfoUI).apply {
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        setCancelable(false)
                        max = 100
                        setTitle("系统提示")
                        setMessage("正在下载中")
                        setCanceledOnTouchOutside(false)
                    }
                }

                override fun onFinish(downloadInfo: DownloadInfo?) {
                    dlg.dismiss()
                }

                override fun onError(downloadInfo: DownloadInfo?, errorMsg: String?, e: Exception?) {
                    dlg.dismiss()
                }

                override fun onProgress(downloadInfo: DownloadInfo) {
                    // Progress arrives as a fraction and is scaled to the dialog's max of 100. For
                    // example, 0.42 becomes 42.
                    dlg.progress = (downloadInfo.progress * 100).toInt()
                }

                // Each newly added task shows the dialog and resets the bar to 0, so a second
                // download starts from an empty bar.
                override fun onAdd(downloadInfo: DownloadInfo?) {
                    dlg.show()
                    dlg.progress = 0
                }
            }
            activeDownloadListener = downloadListener

            findViewById<TextView>(R.id.btn_download).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Downloading requires a logged-in user. Otherwise the login dialog is shown
                    // and nothing is queued.
                    if (userInfo() == null) {
                        loginDlg()
                        return
                    }
                    // When the player panel is showing, the audio zip is fetched; otherwise the
                    // text zip is fetched. Both cases also require data.canDownload().
                    val tag = findViewById<TextView>(R.id.btn_view).tag as Boolean
                    if (tag) {
                        if (data.canDownload()) {
                            // The task key joins the link, a marker ("_s1" for audio, "_s2" for
                            // text) and the item code. Whether or not a task with that key exists,
                            // addTask is called with the same key, a new GET request and the
                            // shared listener.
                            if (DownloadManager.getInstance().getDownloadInfo(data.audioLinkZip + "#!#._s1#!#" + data.code) == null) {

                                val request = OkGo.get(data.audioLinkZip);
                                DownloadManager.getInstance().addTask(data.audioLinkZip + "#!#._s1#!#" + data.code, request, downloadListener)
                            } else {
                                DownloadManager.getInstance().addTask(data.audioLinkZip + "#!#._s1#!#" + data.code, OkGo.get(data.audioLinkZip), downloadListener)
                            }
                        }
                    } else {
                        if (data.canDownload()) {
                            if (DownloadManager.getInstance().getDownloadInfo(data.zipLink + "#!#._s2#!#" + data.code) == null) {

                                val request = OkGo.get(data.zipLink);
                                DownloadManager.getInstance().addTask(data.zipLink + "#!#._s2#!#" + data.code, request, downloadListener)
                            } else {
                                DownloadManager.getInstance().addTask(data.zipLink + "#!#._s2#!#" + data.code, OkGo.get(data.zipLink), downloadListener)
                            }
                        }
                    }
                }
            })

            // Falls back to an empty string when the "album_code" extra is absent. The value is
            // captured once for the share button.
            val albumCode = intent.getStringExtra("album_code") ?: ""

            findViewById<TextView>(R.id.btn_share).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (userInfo() == null) {
                        loginDlg()
                        return
                    }
                    // The request's result arrives asynchronously in callbackShareInfo.
                    sharePresenter.getShareInfo(albumCode)
                }
            })
        }

        findViewById<ImageView>(R.id.album_hidden).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // A position of -1 closes this screen. Any other model becomes the shown item, and its
        // position becomes curPosition before the view is redrawn.
        playObservable.subscribe(object : Action1<AlbumModel> {
            override fun call(model: AlbumModel) {
                if (model.position == -1) {
                    finish()
                    return
                }
                this@AlbumInfoUI.data = model
                this@AlbumInfoUI.curPosition = model.position
                updatePlayView()
            }
        })

        // Writes each time string from the player straight into the label, with no formatting.
        timeObservable.subscribe(object : Action1<String> {
            override fun call(time: String) {
                findViewById<TextView>(R.id.album_time).text = time
            }
        })

        // The speed label is filled from the stored index only on API 23 and above. Indexes 0 to 4
        // map to the five labels, and any other value shows normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val speed = Hawk.get<Int>("play.speed", 1)
            when (speed) {
                0 ->{
                    findViewById<TextView>(R.id.album_speed).text = "0.7倍语速"
                }
                1 -> {
                    findViewById<TextView>(R.id.album_speed).text = "正常语速"
                }
                2 -> {
                    findViewById<TextView>(R.id.album_speed).text = "1.25倍语速"
                }
                3 -> {
                    findViewById<TextView>(R.id.album_speed).text = "1.5倍语速"
                }
                4 -> {
                    findViewById<TextView>(R.id.album_speed).text = "2.0倍语速"
                }
                else -> {
                    findViewById<TextView>(R.id.album_speed).text = "正常语速"
                }
            }
        }
        // Opens a single-choice list with the stored index pre-checked. Picking an entry posts the
        // matching rate, updates the label and saves the index.
        findViewById<TextView>(R.id.album_speed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val speed = Hawk.get<Int>("play.speed", 1)
                AlertDialog.Builder(this@AlbumInfoUI)
                        .setTitle("请选择语速")
                        .setSingleChoiceItems(arrayOf("0.7倍语速", "正常语速", "1.25倍语速", "1.5倍语速", "2.0倍语速"), speed, object : DialogInterface.OnClickListener {
                            override fun onClick(p0: DialogInterface?, p1: Int) {
                                // Maps the chosen index to a float rate: 0→0.7, 1→1.0, 2→1.25,
                                // 3→1.5, 4→2.0. Any other index falls back to 1.0.
                                when (p1) {
                                    0 -> {
                                        RxBus.get().post("Play.Speed", 0.7f)
                                    }
                                    1 -> {
                                        RxBus.get().post("Play.Speed", 1.0f)
                                    }
                                    2 -> {
                                        RxBus.get().post("Play.Speed", 1.25f)
                                    }
                                    3 -> {
                                        RxBus.get().post("Play.Speed", 1.5f)
                                    }
                                    4 -> {
                                        RxBus.get().post("Play.Speed", 2.0f)
                                    }
                                    else -> {
                                        RxBus.get().post("Play.Speed", 1.0f)
                                    }
                                }
                                when (p1) {
                                    0 -> {
                                        findViewById<TextView>(R.id.album_speed).text = "0.7倍语速"
                                    }
                                    1 -> {
                                        findViewById<TextView>(R.id.album_speed).text = "正常语速"
                                    }
                                    2 -> {
                                        findViewById<TextView>(R.id.album_speed).text = "1.25倍语速"
                                    }
                                    3 -> {
                                        findViewById<TextView>(R.id.album_speed).text = "1.5倍语速"
                                    }
                                    4 -> {
                                        findViewById<TextView>(R.id.album_speed).text = "2.0倍语速"
                                    }
                                    else -> {
                                        findViewById<TextView>(R.id.album_speed).text = "正常语速"
                                    }
                                }
                                // Saves the index rather than the rate, so both the initial label
                                // and the pre-checked entry can be looked up by position.
                                Hawk.put("play.speed", p1)
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show()
            }
        })

        // Asks for the previous item. updatePlayView hides this button at position 0, so -1 is not
        // posted from here.
        findViewById<ImageView>(R.id.album_up).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                RxBus.get().post("Play.Observable", curPosition - 1)
            }
        })

        findViewById<ImageView>(R.id.album_play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Sets the icon opposite to the stored IS_PLAY flag, the reverse of the initial
                // setup below, and then re-posts the current position.
                val isPlay = Hawk.get<Boolean>("IS_PLAY", false)
                if (isPlay) {
                    findViewById<ImageView>(R.id.album_play).setImageResource(R.drawable.ic_album_play_info)
                } else {
                    findViewById<ImageView>(R.id.album_play).setImageResource(R.drawable.ic_album_pause_larger)
                }
                RxBus.get().post("Play.Observable", curPosition)
            }
        })

        findViewById<ImageView>(R.id.album_down).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Asks for the next item. It is hidden when curPosition equals itemsLength - 1.
                RxBus.get().post("Play.Observable", curPosition + 1)
            }
        })

        // Draws the first state from the intent data. Later redraws come only from "Play.Current".
        updatePlayView()

        // A "pls" extra replaces the "n/size" text written by updatePlayView, until the next item
        // arrives.
        if (intent.hasExtra("pls")) {
            findViewById<TextView>(R.id.info_index).text = intent.getStringExtra("pls")
        }

        // On open, a stored IS_PLAY of true shows the pause icon; otherwise the play icon is
        // shown.
        val isPlay = Hawk.get<Boolean>("IS_PLAY", false)
        if (isPlay) {
            findViewById<ImageView>(R.id.album_play).setImageResource(R.drawable.ic_album_pause_larger)
        } else {
            findViewById<ImageView>(R.id.album_play).setImageResource(R.drawable.ic_album_play_info)
        }
    }

    /**
     * Redraws arrows, index label, images, title and (online) page content from data, curPosition
     * and itemsLength.
     */
    private fun updatePlayView() {
        // For example, with itemsLength 5: position 0 hides previous and shows "1/5", and position
        // 4 hides next and shows "5/5". If itemsLength is 0, next stays visible at position 0 and
        // the label reads "1/0".
        if (curPosition < 1) {
            findViewById<ImageView>(R.id.album_up).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.album_up).visibility = View.VISIBLE
        }
        if (curPosition == itemsLength - 1) {
            findViewById<ImageView>(R.id.album_down).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.album_down).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.info_index).text = String.format(Locale.CHINA, "%1\$d/%2\$d", (curPosition + 1), itemsLength)

        // The same image URL fills two views. album_img uses the loader's default options, and
        // album_photo uses the rounded options.
        ImageLoader.getInstance().displayImage(data.img, findViewById<ImageView>(R.id.album_img))

        ImageLoader.getInstance().displayImage(data.img, findViewById<ImageView>(R.id.album_photo), defaultOptions)

        findViewById<TextView>(R.id.album_title).text = data.name
        if (!offline) {
            // Loads the item's HTML as a string with no base URL, so relative links in it have no
            // origin to resolve against.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null)
            // When a "code" extra is present, the page function TY_JQ_ANCHORS is called with it
            // and 1000. The call runs 600 ms later rather than right after the content load.
            val code = intent.getStringExtra("code")
            if (!code.isNullOrBlank()) {
                findViewById<WebView>(R.id.webView).postDelayed(object : Runnable {
                    override fun run() {
                        // escape the code so it stays inside the JS string literal
                        val safeCode = code?.replace("\\", "\\\\")?.replace("'", "\\'")
                        // Backslashes are doubled before quotes are escaped, so the backslashes
                        // added for quotes are not doubled again. For example, a\b'c becomes
                        // a\\b\'c.
                        findViewById<WebView>(R.id.webView).loadUrl(String.format(Locale.CHINA, "javascript:TY_JQ_ANCHORS('%1\$s',1000)", safeCode))
                    }
                }, 600)
            }
        }
    }

    /**
     * Releases this screen's hooks: the WebView (online only), both RxBus registrations and the
     * download listener reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!offline)
            findViewById<WebView?>(R.id.webView)?.destroy()
        RxBus.get().unregister("Play.Current", playObservable)
        RxBus.get().unregister("Player.time", timeObservable)
        // Compares listeners by identity, so only tasks holding this activity's listener lose it.
        // The tasks themselves stay queued.
        DownloadManager.getInstance().allTask.forEach {
            if (it.listener === activeDownloadListener) it.listener = null
        }
    }

    /**
     * Each share callback shows a toast. onError appends the throwable's message, which may read
     * "null" when there is none.
     */
    override fun onResult(p0: SHARE_MEDIA?) {
        Ty2Application.showToast("分享成功")
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        Ty2Application.showToast("分享失败" + p1?.message)
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
        Ty2Application.showToast("分享取消")
    }

    override fun onStart(p0: SHARE_MEDIA?) {
    }

    /**
     * A null result ends the share flow silently.
     */
    override fun callbackShareInfo(shareInfo: ShareBean?) {
        if (shareInfo == null) {
            return
        }

        // The thumbnail comes from a raw resource, and sharewords is used as both the title and
        // the description.
        val image = UMImage(this, R.raw.ic_launcher);

        //声明网页分享对象 标题 描述 图标
        val web = UMWeb(shareInfo.sharelink)
        web.setTitle(shareInfo.sharewords)//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareInfo.sharewords);//描述

        // Opens the share panel with five targets and routes the results back to the callbacks
        // above.
        ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(this)
                .open()
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }
}
