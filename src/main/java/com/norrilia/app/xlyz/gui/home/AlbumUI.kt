/*
 * Runs the album screen: it shows the album details and the track list, plays tracks through one
 * LibVLC MediaPlayer, starts downloads, keeps paid tracks behind activation dialogs and opens a
 * share panel. onCreate reads the "code" extra and asks the presenter for info and page 1 of the
 * contents; the answers come back through callback, which sets info and isActivated, and
 * callbackContents, which fills items. Adapter clicks arrive through the AlbumClickView methods,
 * and clickItem is the one place that prepares and starts a track. The playback state is shared
 * between clickItem, the button listeners, timeHandler and the player's Stopped event:
 * curPosition, isPlayReady, isPlayAll, isClose, currentPosition, duration and the Hawk "IS_PLAY"
 * flag. RxBus topics bring in play, speed and download-finished events, and this screen posts the
 * current track and the elapsed time.
 */
package com.norrilia.app.xlyz.gui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewTreeObserver

import com.google.gson.Gson
import com.litesuits.orm.db.assit.QueryBuilder
import com.lzy.okgo.OkGo
import com.lzy.okserver.download.DownloadInfo
import com.lzy.okserver.download.DownloadManager
import com.lzy.okserver.listener.DownloadListener
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.AlbumAdapter
import com.norrilia.app.xlyz.gui.ActiveCodeDlg
import com.norrilia.app.xlyz.gui.ActiveSureDlg
import com.norrilia.app.xlyz.gui.ActiveSureListener
import com.norrilia.app.xlyz.gui.BaseUI
import com.norrilia.app.xlyz.model.AlbumInfo
import com.norrilia.app.xlyz.model.AlbumModel
import com.norrilia.app.xlyz.model.CacheEntity
import com.norrilia.app.xlyz.model.ShareBean
import com.norrilia.app.xlyz.presenter.ActivationPresenter
import com.norrilia.app.xlyz.presenter.AlbumPresenter
import com.norrilia.app.xlyz.presenter.SharePresenter
import com.norrilia.app.xlyz.presenter.impl.ActivationPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.AlbumPresenterImpl
import com.norrilia.app.xlyz.presenter.impl.SharePresenterImpl
import com.norrilia.app.xlyz.util.RxBus
import com.norrilia.app.xlyz.util.Utils
import com.norrilia.app.xlyz.view.ActivationView
import com.norrilia.app.xlyz.view.AlbumClickView
import com.norrilia.app.xlyz.view.AlbumView
import com.norrilia.app.xlyz.view.ShareView
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import gmail.refinewang.view.RecyclerViewScrollView

import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale

import com.wl.android.framework.log.Logger

import kotlinx.android.synthetic.main.ui_album.*

import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import rx.Observable

/**
 * 专辑
 */
@Suppress("DEPRECATION")
class AlbumUI : BaseUI(), AlbumView, ShareView, AlbumClickView, ActivationView, RecyclerViewScrollView.ScrollViewListener, ActiveDlgModel, UMShareListener, ActiveCodeDlg.ActiveCodeListener, ActiveSureListener {


    /**
     * Set in onCreate from the "code" extra; the presenter key and the extra passed to
     * AlbumInfoUI. Reading it before onCreate assigns it throws.
     */
    lateinit var album_code: String

    /**
     * The confirm dialog hands the entered code to the activation presenter, which answers through
     * onActivateCallback.
     */
    override fun onSureCLick(code: String) {
        activationPresenter.activate(code)
    }

    /**
     * Only the album info is reloaded, so callback recomputes isActivated and the active label;
     * the track list is left as it is.
     */
    override fun onActivateCallback() {
        activeSureDlg.hide()
        activeCodeDlg.hide()
        presenter.loadInfo()
    }

    /**
     * Created on first use with this screen as its view; its results arrive in callback and
     * callbackContents.
     */
    private val presenter: AlbumPresenter by lazy {
        AlbumPresenterImpl(this)
    }

    private val sharePresenter: SharePresenter by lazy {
        SharePresenterImpl(this)
    }

    /**
     * Assigned only in callback, so clickPay throws if the pay button is used before the album
     * info has loaded.
     */
    lateinit var info: AlbumInfo

    // 是否激活
    var isActivated: Boolean = false

    /**
     * Returns the code stored by onClickCodeOk; it stays empty until a code is entered.
     */
    override fun getActiveSureCode(): String {
        return this@AlbumUI.code
    }

    override fun getActiveSureTips(): String {
        return this@AlbumUI.codeTips
    }

    /**
     * Moves from the activation choice dialog to the code entry dialog.
     */
    override fun clickCode() {
        dlgActiveDlg.hide()
        activeCodeDlg.show()
    }

    /**
     * Stores the code and its tip text before the confirm dialog is shown, because
     * getActiveSureCode and getActiveSureTips read these two fields back.
     */
    override fun onClickCodeOk(code: String) {
        this.code = code
        codeTips = String.format(Locale.CHINA, "您当前激活码为：%1\$s，是否立即激活", code)
        activeSureDlg.show()
        activeSureDlg.rebuild()
    }

    /**
     * Opens the purchase screen with request code 101. onActivityResult reloads the info and page
     * 1 on RESULT_OK without checking the request code.
     */
    override fun clickPay() {
        dlgActiveDlg.cancel()
        startActivityForResult(BuyActiveUI.newIntent(this@AlbumUI, info), 101)
    }


    /**
     * Holds the default text until callback finds a priced, non-activated album and rewrites it
     * with the price.
     */
    override fun payButtonText(): String {
        return sPayButtonText
    }

    /**
     * Backing list shared by reference with the adapter. Its indexes are the positions used by
     * curPosition and by every click callback, so replacing items must be followed by
     * notifyDataSetChanged.
     */
    val items: ArrayList<AlbumModel> = ArrayList()
    val adapter: AlbumAdapter by lazy {
        AlbumAdapter(this@AlbumUI, items)
    }

    // 当前选中的条目位置
    var curPosition = -1

    // 支付按钮文字
    var sPayButtonText: String = "立即支付￥0.00激活"

    /**
     * Item indexes sent on "Play.Observable". The topic is registered on first access, subscribed
     * in onCreate and unregistered under the same name in onDestroy.
     */
    val playObservable: Observable<Int> by lazy {
        RxBus.get().register("Play.Observable", Int::class.java)
    }

    /**
     * Speed values sent on "Play.Speed", applied directly as the player rate.
     */
    val speedObservable: Observable<Float> by lazy {
        RxBus.get().register("Play.Speed", Float::class.java)
    }

    /**
     * Carries the audioLinkZip of a finished download; the subscriber in onCreate matches items by
     * that value.
     */
    val downloadOverObservable: Observable<String> by lazy {
        RxBus.get().register("Download.Over", String::class.java)
    }


    /**
     * Without a "code" extra the screen toasts and finishes before any layout or presenter setup,
     * so none of the later listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Global playing flag, cleared here and kept in step with every pause, play and stop
        // below.
        Hawk.put("IS_PLAY", false)

        if (!intent.hasExtra("code")) {
            Ty2Application.showToast("参数错误")
            finish()
            return
        }
        Hawk.put("play.speed", 1)

        setContentView(R.layout.ui_album)
        tools_player.visibility = View.GONE
        title_template.setTitleText(intent.getStringExtra("name"))
        title_template.setRootViewBackgroundColor(Color.TRANSPARENT)
        // The listener removes itself on the first layout pass, so the scroll listener is attached
        // exactly once and only after the views are measured.
        ll.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll.viewTreeObserver.removeGlobalOnLayoutListener(this)
                scrollView.setScrollViewListener(this@AlbumUI)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        adapter.albumClickView = this
        recyclerView.adapter = adapter

        // 专辑编码
        album_code = intent.getStringExtra("code")

        // initCode must come before the loads, which use the stored code; page 1 makes
        // callbackContents clear the list.
        presenter.initCode(album_code)
        presenter.loadInfo()
        presenter.loadContents(1)
        // Acts only when a track is selected. isClose is set first so that the Stopped event
        // caused by stop() takes the reset branch instead of moving to the next track in play-all
        // mode.
        play_close.setOnClickListener(View.OnClickListener {
            if (curPosition > -1) {
                isClose = true
                tools_player.visibility = View.GONE
                items[curPosition].isChecked = false
                curPosition = -1
                adapter.notifyDataSetChanged()

                if (player.isPlaying) {
                    player.pause()
                    player.stop()
                }
                Hawk.put("IS_PLAY", false)
            }
        })
        // Opens the detail screen for the current track. The "pls" extra is added only when a
        // track is prepared but paused, for example currentPosition 75000 ms and duration 200000
        // ms give "01:15/03:20".
        play_open.setOnClickListener(View.OnClickListener {

            val model = items[curPosition]
            val data = Gson().toJson(model)
            val intent: Intent = Intent(this@AlbumUI, AlbumInfoUI::class.java)
                    .putExtra("album_code", album_code)
                    .putExtra("size", items.size)
                    .putExtra("position", curPosition)
                    .putExtra("player", true).putExtra("data", data)
            if (isPlayReady) {
                if (!player.isPlaying) {
                    val play = String.format(Locale.CHINA, "%1\$02d:%2\$02d", currentPosition / 1000 / 60, currentPosition / 1000 % 60)
                    val langempt = String.format(Locale.CHINA, "%1\$s/%2\$02d:%3\$02d", play, duration / 1000 / 60, duration / 1000 % 60)
                    intent.putExtra("pls", langempt)
                }
            }
            startActivity(intent)

        })
        // Toggles pause and play on a prepared track and starts or stops the one-second ticks with
        // it; if nothing is prepared it replays curPosition, which playIndex ignores when it is
        // -1.
        play_btn.setOnClickListener(View.OnClickListener {
            if (isPlayReady) {
                if (player.isPlaying) {
                    player.pause()
                    Hawk.put("IS_PLAY", false)
                    timeHandler.removeMessages(0)
                    play_btn.setImageResource(R.drawable.ic_album_play)
                } else {
                    player.play()
                    Hawk.put("IS_PLAY", true)
                    timeHandler.sendEmptyMessage(0)
                    play_btn.setImageResource(R.drawable.ic_album_pause)
                }
            } else {
                if (curPosition > -1) {
                    playIndex(curPosition)
                }
            }
        })

        speedObservable.subscribe { it ->
            playerSpeed(it)
        }

        // A different index starts that item; the index already current toggles pause and play, or
        // is replayed if the player was stopped.
        playObservable.subscribe { integer ->
            if (integer == null || integer != curPosition) {
                playIndex(integer)
            } else {
                if (isPlayReady) {
                    if (player.isPlaying) {
                        player.pause()
                        Hawk.put("IS_PLAY", false)
                        timeHandler.removeMessages(0)
                        play_btn.setImageResource(R.drawable.ic_album_play)
                    } else {
                        player.play()
                        Hawk.put("IS_PLAY", true)
                        timeHandler.sendEmptyMessage(0)
                        play_btn.setImageResource(R.drawable.ic_album_pause)
                    }
                } else {
                    playIndex(curPosition)
                }
            }
        }

        // Needs a logged-in user and an activated album. isPlayAll makes each Stopped event
        // advance to the next item; playback starts at item 0 only when nothing is prepared.
        btn_all.setOnClickListener(View.OnClickListener {
            if (userInfo() == null) {
                loginDlg()
                return@OnClickListener
            }
            if (!isActivated) {
                dlgActiveDlg.show()
                return@OnClickListener
            }
            isPlayAll = true
            if (!isPlayReady && !player.isPlaying) {
                // 全部播放
                playIndex(0)
            }
        })
        // Shows the activation dialog for logged-in users, whether or not the album is already
        // activated.
        btn_active.setOnClickListener(View.OnClickListener {
            if (userInfo() == null) {
                loginDlg()
                return@OnClickListener
            }
            dlgActiveDlg.show()
        })
        // setOnClickListener makes a view clickable, so clickability is reset afterwards; callback
        // enables the button only for a priced album that is not activated.
        btn_active.isClickable = false

        // Fetches the share data; the panel is opened later by callbackShareInfo.
        btn_share.setOnClickListener(View.OnClickListener {
            if (userInfo() == null) {
                loginDlg()
                return@OnClickListener
            }
            sharePresenter.getShareInfo(album_code)
        })

        // Marks only the first item whose audioLinkZip matches; the redraw is posted to the
        // RecyclerView's message queue rather than run inside the subscriber.
        downloadOverObservable.subscribe {
            for (i in (0 until items.size))
                if (it == items[i].audioLinkZip) {
                    items[i].state = DownloadManager.FINISH
                    recyclerView.post { adapter.notifyDataSetChanged() }
                    break
                }
        }
    }

    /**
     * Paid tracks need activation: without a user the login dialog is shown, otherwise the
     * activation dialog. Free tracks open the detail screen with "player" false, even for guests.
     */
    override fun info(position: Int) {
        val any = items[position]
        if (!any.isFree) {
            if (!isActivated) {
                if (userInfo() == null) {
                    loginDlg()
                    return
                } else {
                    dlgActiveDlg.show()
                }
                return
            }
        }
        val data = Gson().toJson(any)
        val intent: Intent = Intent(this@AlbumUI, AlbumInfoUI::class.java)
        startActivity(intent.putExtra("album_code", this@AlbumUI.album_code).putExtra("size", items.size)
                .putExtra("position", position).putExtra("player", false).putExtra("data", data))
    }

    /**
     * Unlike info, this requires login even for free items. pposition is the item index, and code
     * is passed on as an extra for the detail screen.
     */
    override fun itemClick(pposition: Int, position: Int, code: String) {
        if (userInfo() == null) {
            loginDlg()
            return
        }
        val model = items[pposition]
        if (!model.isFree) {
            if (!isActivated) {
                dlgActiveDlg.show()
                return
            }
        }
        val data = Gson().toJson(model)
        val intent: Intent = Intent(this@AlbumUI, AlbumInfoUI::class.java)
        startActivity(intent.putExtra("album_code", this@AlbumUI.album_code).putExtra("size", items.size)
                .putExtra("position", pposition).putExtra("player", false).putExtra("code", code).putExtra("data", data))
    }

    /**
     * Needs login, and activation for paid items, and nothing happens unless canDownload is true.
     * Tasks are keyed by audioLinkZip, a fixed separator and code; updateDownloadedView,
     * clickItem's cache query and onDestroy build the same key.
     */
    override fun download(position: Int) {
        if (userInfo() == null) {
            loginDlg()
            return
        }

        val data = items[position]
        if (!data.isFree && !isActivated) {
            dlgActiveDlg.show()
            return
        }
        if (data.canDownload()) {
            val downloadInfo = DownloadManager.getInstance().getDownloadInfo(data.audioLinkZip + "#!#._s1#!#" + data.code)
            if (downloadInfo == null) {
                val request = OkGo.get(data.audioLinkZip)

                // The listener captures this item's model and writes download state straight into
                // it, so the adapter reflects it on the next redraw.
                val listener: DownloadListener = object : DownloadListener() {
                    var lastRedrawTime: Long = 0
                    override fun onError(info: DownloadInfo, errorMsg: String?, e: Exception) {
                        data.state = info.state
                        adapter.notifyDataSetChanged()
                    }

                    override fun onFinish(info: DownloadInfo) {
                        data.state = info.state
                        adapter.notifyDataSetChanged()
                    }

                    // Progress and state are stored on every event, but the list is redrawn at
                    // most once a second. Since lastRedrawTime starts at 0, the first event always
                    // redraws.
                    // Events at 0 ms, 400 ms and 1100 ms redraw at 0 and at 1100 only.
                    override fun onProgress(info: DownloadInfo) {
                        data.progress = info.progress
                        data.state = info.state
                        val now = System.currentTimeMillis()
                        if (now - lastRedrawTime < 1000) {
                            return
                        }
                        lastRedrawTime = now
                        adapter.notifyDataSetChanged()
                    }
                }
                // The state is set to DOWNLOADING locally so the row changes before the first
                // progress event arrives.
                DownloadManager.getInstance().addTask(data.audioLinkZip + "#!#._s1#!#" + data.code, request, listener)
                data.state = DownloadManager.DOWNLOADING
                adapter.notifyDataSetChanged()
            } else {
                // Only a paused task is acted on; the other listed states just toast, and any
                // state not listed does nothing.
                when (downloadInfo.state) {
                    DownloadManager.WAITING -> Ty2Application.showToast("等待下载中")
                    DownloadManager.DOWNLOADING -> Ty2Application.showToast("正在下载中")
                    // A paused task is restarted by the same composite key used to add it.
                    DownloadManager.PAUSE -> DownloadManager.getInstance().restartTask(data.audioLinkZip + "#!#._s1#!#" + data.code)
                    DownloadManager.FINISH -> Ty2Application.showToast("已经下载")
                    DownloadManager.ERROR -> Ty2Application.showToast("错误")
                }
            }
        }
    }

    private fun playerSpeed(speed: Float) {
        player.rate = speed
    }

    // 定时更新播放时间
    val timeHandler: Handler = object : Handler() {
        // Each tick shows elapsed time as mm:ss, for example 125000 ms gives "02:05", and
        // reschedules itself one second later. Once the player is paused or not ready, ticks stop
        // until someone sends message 0 again. "Player.time" is posted only when a subscriber has
        // registered it.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (isPlayReady && player != null && player.isPlaying) {
                val time = String.format(Locale.CHINA, "%1\$02d:%2\$02d", currentPosition / 1000 / 60, currentPosition / 1000 % 60)
                play_time.text = time
                if (RxBus.get().exists("Player.time")) {
                    val temp = String.format(Locale.CHINA, "%1\$s/%2\$02d:%3\$02d", time, duration / 1000 / 60, duration / 1000 % 60)
                    RxBus.get().post("Player.time", temp)
                }
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    /**
     * 是否已准备好播放
     */
    var isPlayReady = false
    /**
     * 是否播放全部
     */
    var isPlayAll = false
    /**
     * 当前播放位置
     */
    var currentPosition: Long = 0

    /**
     * 当前播放总时长
     */
    var duration: Long = 0

    /**
     * 是否关闭播放器
     */
    var isClose: Boolean = false


    /**
     * Share start needs no handling; the result toasts come from onResult, onError and onCancel.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    /**
     * Does nothing on the last item, which ends play-all. clickItem can also return early on a
     * locked item, which ends the chain.
     */
    fun playNext() {
        if (curPosition >= items.size - 1) return

        clickItem(curPosition + 1)
    }

    /**
     * Ignores indexes outside the list, including -1 when nothing is selected.
     */
    fun playIndex(index: Int) {

        if (index in 0 until items.size)
            clickItem(index)
    }

    /**
     * True between onResume and onPause; clickItem uses it to tell whether the screen is in the
     * foreground.
     */
    var bResume = false

    override fun onPause() {
        bResume = false
        super.onPause()
    }

    override fun onResume() {
        bResume = true
        super.onResume()
    }

    /**
     * Selects and plays one item. A locked item while the screen is not resumed, such as a request
     * from another screen over "Play.Observable", posts a blank AlbumModel on "Play.Current"
     * before the login or activation dialog is shown.
     */
    override fun clickItem(position: Int) {
        val model = items[position]
        if (!model.isFree) {
            if (!isActivated) {
                if (!bResume) {
                    RxBus.get().post("Play.Current", AlbumModel())
                }
                if (userInfo() == null) {
                    loginDlg()
                } else {
                    dlgActiveDlg.show()
                }
                return
            }
        }
        // Items without an audio URL are refused before any player state changes.
        if (model.audio == null || model.audio.length == 0) {
            Ty2Application.showToast("暂无音频")
            return
        }

        // Any playing track is paused before the same-position check. So clicking the item that is
        // already current and prepared just pauses it and keeps the selection.
        isClose = false
        if (player.isPlaying) {
            timeHandler.removeMessages(0)
            player.pause()
            Hawk.put("IS_PLAY", false)
        }
        if (curPosition == position && isPlayReady) {
            return
        }
        // Clears the old item's highlight before curPosition moves, so only one row is checked.
        if (curPosition > -1) {
            items[curPosition].isChecked = false
        }
        curPosition = position
        model.isChecked = true
        //显示底部播放框
        tools_player.visibility = View.VISIBLE
        play_name.text = model.name
        play_time.text = model.audioTime
        ImageLoader.getInstance().displayImage(model.img, play_img, Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)
        adapter.notifyDataSetChanged()
        // Announces the new current track on "Play.Current" to any subscribers.
        RxBus.get().post("Play.Current", model)

        // Looks for a cached download of this item, of type "._s1" and keyed by its task key. If
        // its file still exists on disk it is played locally; otherwise model.audio is streamed.
        val qb = QueryBuilder(CacheEntity::class.java).columns(arrayOf("path", "filePath"))
                .whereEquals("type", "._s1")
                .whereAppendAnd()
                .whereEquals("url", model.audioLinkZip + "#!#._s1#!#" + model.code)
                .limit("1")
        // The result can be empty when the item was never downloaded.
        val ret = Ty2Application.getLiteOrmInstance().query(qb)


        // Stays null, meaning stream model.audio, when there is no cache record or the file has
        // been deleted.
        var filePath: String? = null
        if (ret.size > 0) {
            val entity = ret[0]
            val path = entity.path + "/" + entity.filePath
            val file = File(path)
            if (file.exists()) {
                filePath = file.absolutePath
            }
        }

        // The previous media is released only if a track was prepared. setMedia drops it without
        // the Stopped event, which would arrive after this track started and clear its selection.
        if (isPlayReady) {
            player.media.release()
        }
        // duration is read from the new Media here and is overwritten by the player's
        // LengthChanged event once the real length is known.
        Hawk.put("IS_PLAY", false)
        if (filePath == null) {
            val media = Media(Ty2Application.getLibVLC(), Uri.parse(model.audio))
            duration = media.duration
            player.setMedia(media)
        } else {
            val media = Media(Ty2Application.getLibVLC(), filePath)
            duration = media.duration
            player.setMedia(media)
        }
        // isPlayReady is set only after play() is called; the first tick is delayed one second,
        // matching the handler's own interval.
        player.play()
        isPlayReady = true
        Hawk.put("IS_PLAY", true)
        play_btn.setImageResource(R.drawable.ic_album_pause)
        timeHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * isPlayReady is cleared first so a pending tick does nothing. The topics are unregistered
     * under the names they were registered with, and the try block keeps a player failure from
     * ending teardown.
     */
    override fun onDestroy() {
        isPlayReady = false
        timeHandler.removeMessages(0)
        super.onDestroy()
        RxBus.get().unregister("Play.Observable", playObservable)
        RxBus.get().unregister("Download.Over", downloadOverObservable)
        RxBus.get().unregister("Play.Speed", speedObservable)
        // The download manager lets go of this screen's item listeners.
        items.forEach { DownloadManager.getInstance().getDownloadInfo(it.audioLinkZip + "#!#._s1#!#" + it.code)?.listener = null }
        try {
            if (player.isPlaying) {
                player.pause()
                if (player.media != null) {
                    player.media.release()
                }
                player.stop()
            }
            Hawk.put("IS_PLAY", false)
            player.release()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A zero price marks the album free and activated; BigDecimal.compareTo ignores scale, so
     * "0.00" counts as zero, while a non-numeric price throws here. A price of "9.90" with
     * is_activated other than "true" gives the button text "立即支付￥9.90激活" and enables btn_active.
     */
    override fun callback(info: AlbumInfo) {
        album_detail.text = info.album_describe
        album_m_name.text = info.quotient.quotient_name
        album_m_detail.text = info.quotient.introduce
        album_price.text = "￥" + info.price

        title_template.setTitleText(info.album_name)
        // The cover load is posted so it runs after the photo view has been laid out.
        photo.post(Runnable { ImageLoader.getInstance().displayImage(info.album_ing, photo) })
        ImageLoader.getInstance().displayImage(info.quotient.head_img, album_img, defaultOptions)
        this@AlbumUI.info = info
        if (BigDecimal.ZERO.compareTo(BigDecimal(info.price)) == 0) {
            isActivated = true
            lbl_active.text = "免费"
            btn_active.isClickable = false
        } else {
            isActivated = "true" == info.is_activated
            if (isActivated) {
                lbl_active.text = "已激活"
                btn_active.isClickable = false
            } else {
                lbl_active.text = "激活"
                sPayButtonText = String.format(Locale.CHINA, "立即支付￥%1\$s激活", info.price)
                btn_active.isClickable = true
            }
        }
    }

    /**
     * A null result opens nothing. The panel links to sharelink and uses sharewords for both title
     * and description, with the app icon as the thumbnail.
     */
    override fun callbackShareInfo(shareInfo: ShareBean?) {
        if (shareInfo == null)
            return
        val image = UMImage(this, R.raw.ic_launcher)
        val web = UMWeb(shareInfo.sharelink)
        web.setTitle(shareInfo.sharewords)
        web.setThumb(image)
        web.setDescription(shareInfo.sharewords)
        ShareAction(this@AlbumUI).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(this@AlbumUI).open()
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        Ty2Application.showToast("分享成功")
    }

    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
        Ty2Application.showToast("分享失败${throwable?.message}")
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        Ty2Application.showToast("分享取消")
    }

    /**
     * Page 1 replaces the list and later pages append to it. Finished downloads are marked before
     * the redraw, so the rows show them straight away.
     */
    override fun callbackContents(page: Int, list: List<AlbumModel>) {
        if (page == 1) {
            items.clear()
        }
        items.addAll(list)
        updateDownloadedView()
        adapter.notifyDataSetChanged()
    }


    /**
     * Only raises items to FINISH when the download manager holds a finished task under the item's
     * key; other states are left alone, and items without audioLinkZip are skipped.
     */
    fun updateDownloadedView() {
        for (i in (0 until items.size)) {
            if (items[i].audioLinkZip == null)
                continue
            val downloadInfo = DownloadManager.getInstance().getDownloadInfo(items[i].audioLinkZip + "#!#._s1#!#" + items[i].code)
            if (downloadInfo != null && downloadInfo.state == DownloadManager.FINISH)
                items[i].state = DownloadManager.FINISH
        }
    }


    /**
     * Scroll distance, 220 dp in pixels, over which the top bar fades in.
     */
    val height: Int by lazy {
        Utils.dip2px(this@AlbumUI, 220f)
    }

    /**
     * Alpha is y / height, rounded up to fully opaque above 0.9. With a height of 660 px, y = 330
     * gives 0.5 (alpha 127) and y = 600 gives 1 (alpha 255). Past the height nothing is updated,
     * so the last color stays.
     */
    override fun onScrollChanged(scrollView: RecyclerViewScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        if (y <= height) {
            val r = y.toFloat() / height
            val alpha = if (r > 0.9) 1f else y.toFloat() / height
            val c = Color.argb((alpha * 255).toInt(), 0, 54, 128)
            bar_top.setBackgroundColor(c)
            rl_top.setBackgroundColor(c)
        }
    }

    /**
     * Lets the layout draw under the status bar so the top bar color above covers it.
     */
    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 购买激活
        if (RESULT_OK == resultCode) {
            presenter.loadInfo()
            presenter.loadContents(1)
        }
    }

    /**
     * Intents from the two-argument newIntent carry no "code" extra, so onCreate toasts and
     * finishes for them.
     */
    companion object {

        @Deprecated(message = "Test")
        fun newIntent(context: Context, name: String): Intent {
            return Intent(context, AlbumUI::class.java).putExtra("name", name)
        }

        fun newIntent(context: Context, name: String, code: String): Intent {
            return Intent(context, AlbumUI::class.java).putExtra("name", name).putExtra("code", code)
        }
    }


    /**
     * Code entry dialog; its OK button calls back into onClickCodeOk.
     */
    val activeCodeDlg: ActiveCodeDlg by lazy {
        ActiveCodeDlg(this@AlbumUI, this@AlbumUI)
    }

    /**
     * Confirm dialog; it reads getActiveSureCode and getActiveSureTips, and its confirm button
     * calls onSureCLick.
     */
    val activeSureDlg: ActiveSureDlg by lazy {
        ActiveSureDlg(this@AlbumUI, this)
    }

    /**
     * Answers successful activations through onActivateCallback.
     */
    val activationPresenter: ActivationPresenter by lazy {
        ActivationPresenterImpl(this@AlbumUI)
    }

    /**
     * Tip text shown by the activation choice dialog.
     */
    override fun showTip(): String {
        return "激活后即可使用"
    }

    /**
     * Hold the defaults until onClickCodeOk stores the entered code and its tip.
     */
    var code: String = ""
    var codeTips: String = "您当前激活码为：XXXXXX，是否立即激活"
    /**
     * Activation choice dialog. With this screen as its model, it takes its button text and tip
     * from here and routes its choices to clickCode and clickPay.
     */
    val dlgActiveDlg: ActiveDlg by lazy {
        val it: ActiveDlg = ActiveDlg(this@AlbumUI)
        it.setActiveDlgModel(this)
        it
    }

    /**
     * Used for the author's head image: cached on disk only, rounded with a 36 dp radius, and
     * falling back to the app icon when the URL is empty or fails.
     */
    val defaultOptions: DisplayImageOptions by lazy {
        DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .displayer(RoundedBitmapDisplayer(Utils.dip2px(this@AlbumUI, 36f)))
                .build()
    }

    /**
     * One LibVLC player for the screen, created on first access. Its event listener keeps duration
     * and currentPosition current for timeHandler and play_open to format.
     */
    val player: MediaPlayer by lazy {
        val it = MediaPlayer(Ty2Application.getLibVLC())
        it.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.Buffering -> {
                }
                MediaPlayer.Event.LengthChanged -> {
                    duration = event.lengthChanged
                }
                MediaPlayer.Event.EndReached -> {
                    Logger.d("it.EndReached -> ${event.lengthChanged}")
                }
                MediaPlayer.Event.TimeChanged -> {
                    currentPosition = event.timeChanged
                }
                MediaPlayer.Event.PositionChanged -> {
                }
                // In play-all mode a stop moves on to the next item, unless the player bar was
                // closed, and playNext does nothing after the last one. Otherwise the player bar
                // is hidden and the selection cleared.
                MediaPlayer.Event.Stopped -> {
                    // Clearing isPlayReady means the next play button press or clickItem prepares
                    // the media again, and clickItem does not release this media a second time.
                    player.media.release()
                    isPlayReady = false
                    if (isPlayAll && !isClose) {
                        playNext()
                    } else {
                        tools_player.visibility = View.GONE
                        if (curPosition > -1) {
                            items[curPosition].isChecked = false
                        }
                        curPosition = -1
                        adapter.notifyDataSetChanged()
                        timeHandler.removeMessages(0)
                        play_btn.setImageResource(R.drawable.ic_album_play)
                    }
                }
                else -> Logger.d("it.Event -> ${event.type}")
            }
        }
        it
    }
}
