/*
 * Lists downloaded audio (cache rows of type "._s1", newest first) in a RecyclerView, plays it
 * with a libVLC MediaPlayer, and lets the user select and delete rows. Item taps, tools bar
 * buttons and ints posted on "Play.Observable" all start playback, and each path ends in
 * clickItem. clickItem stops the previous media, marks the new row and starts it. The shared state
 * is curPosition (selected index or -1), isPlayReady (media handed to the player) and pendingStops
 * (stops whose Stopped event must be ignored). initView must run before initData because every
 * step uses binding, and timeHandler refreshes the elapsed time once a second while audio plays.
 */
package com.norrilia.app.xlyz.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.assit.WhereBuilder
import com.lzy.okserver.download.DownloadManager
import com.nostra13.universalimageloader.core.ImageLoader
import com.norrilia.app.xlyz.R
import com.norrilia.app.xlyz.Ty2Application
import com.norrilia.app.xlyz.adapters.DownloadAudioAdapter
import com.norrilia.app.xlyz.adapters.PlayItemListener
import com.norrilia.app.xlyz.databinding.FragmentDownloadBinding
import com.norrilia.app.xlyz.gui.home.AlbumInfoUI
import com.norrilia.app.xlyz.model.AlbumModel
import com.norrilia.app.xlyz.model.CacheEntity
import com.norrilia.app.xlyz.model.DownloadAudioModel
import com.norrilia.app.xlyz.util.RxBus
import com.orhanobut.hawk.Hawk
import com.wl.android.framework.log.Logger

import java.io.File
import java.util.Locale

import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import rx.Observable

class DownloadAudioFragment : BaseFragment(), PlayItemListener {
    private lateinit var binding: FragmentDownloadBinding

    /**
     * Mutated in place, and each change is followed by notifyDataSetChanged on the adapter built
     * from this list.
     */
    val items = ArrayList<DownloadAudioModel>()
    internal val adapter: DownloadAudioAdapter by lazy {
        DownloadAudioAdapter(context!!, items)
    }
    var isClose: Boolean = false
    /**
     * True when every row is checked; btnAll flips it, checkItem recomputes it, and btnDel reads
     * it to choose the delete-all path.
     */
    var checkAll: Boolean = false
    var isPlayAll: Boolean = false
    /**
     * Set when clickItem hands media to the player and cleared by a counted Stopped event or
     * onDestroy; the play/pause toggles act only while it is true.
     */
    var isPlayReady: Boolean = false

    /**
     * Milliseconds from the player's TimeChanged events, shown as mm:ss by integer division, e.g.
     * 125000 gives "02:05".
     */
    var currentPosition: Long = 0
    var duration: Long = 0
    /**
     * Registered when the fragment is constructed, unlike the two lazy streams below, which
     * register on first use in initData; onDestroy unregisters all three.
     */
    val observable: Observable<Boolean> = RxBus.get().register("Download.Edit.Mode", Boolean::class.java)
    val playObservable: Observable<Int> by lazy {
        RxBus.get().register("Play.Observable", Int::class.java)
    }
    val speedObservable: Observable<Float> by lazy {
        RxBus.get().register("Play.Speed", Float::class.java)
    }
    /**
     * Index into items of the selected row, or -1 when none is selected.
     */
    var curPosition = -1
    /**
     * Counts stops made by clickItem whose Stopped events have not arrived yet; each such event is
     * swallowed so a switch neither clears the new selection nor calls playNext.
     */
    private var pendingStops = 0

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Resets the stored speed and IS_PLAY flag, loads the list, subscribes to the three bus
     * streams and wires the tools bar and the edit buttons.
     */
    override fun initData() {
        Hawk.put("play.speed", 1)
        Hawk.put("IS_PLAY", false)

        adapter.playItemListener = this
        binding.tools.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Rows come back in descending createTime order, so position 0 is the newest download and
        // playNext moves toward older ones.
        val query = QueryBuilder<CacheEntity>(CacheEntity::class.java)
                .whereEquals("type", "._s1")
                .appendOrderDescBy("createTime")

        val entitys = Ty2Application.getLiteOrmInstance().query(query)
        // The stored edit mode is copied into every model so rows can show checkboxes from the
        // first bind.
        val checkMode: Boolean = Hawk.get("Download.Edit.Mode", false)

        for (entity in entitys) {
            val model = DownloadAudioModel()
            model.dataiId = entity.id
            model.name = entity.name
            model.url = entity.url
            model.checkMode = checkMode
            model.location = entity.location
            model.desc = entity.desc
            model.img = "file://" + entity.path + File.separatorChar + entity.img
            model.time = entity.timeLength
            model.filepath = entity.path + File.separatorChar + entity.filePath

            items.add(model)
        }
        adapter.notifyDataSetChanged()

        observable.subscribe { checkMode(it) }
        speedObservable.subscribe {
            playerSpeed(it)
        }
        // Any other index goes to playIndex, e.g. posting 5 while curPosition is 3 switches rows.
        // The same index toggles pause and resume while isPlayReady; otherwise it goes to
        // playIndex.
        playObservable.subscribe {
            if (it != curPosition) {
                playIndex(it)
                return@subscribe
            }
            if (isPlayReady) {
                if (player.isPlaying) {
                    player.pause()
                    Hawk.put("IS_PLAY", false)
                    // Pausing cancels the one-second refresh; resuming restarts it at once with
                    // message 0.
                    timeHandler.removeMessages(0)
                    binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_play)
                } else {
                    player.play()
                    Hawk.put("IS_PLAY", true)
                    timeHandler.sendEmptyMessage(0)
                    binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_pause)
                }
            } else {
                playIndex(curPosition)
            }
        }

        if (checkMode) binding.checkTools.visibility = View.VISIBLE

        // When a row is selected, curPosition is reset to -1 before stopping, so the Stopped
        // handler has no row to unmark; a paused player is not stopped.
        binding.tools.findViewById<ImageView>(R.id.play_close).setOnClickListener {
            binding.tools.visibility = View.GONE

            if (curPosition > -1) {
                isClose = true
                items[curPosition].isChecked = false
                curPosition = -1
                adapter.notifyDataSetChanged()

                if (player.isPlaying) {
                    player.pause()
                    player.stop()
                }
                Hawk.put("IS_PLAY", false)
            }
        }
        // Same toggle as the bus handler; with no media loaded, it replays the selected row if
        // there is one.
        binding.tools.findViewById<ImageView>(R.id.play_btn).setOnClickListener {
            if (isPlayReady) {
                if (player.isPlaying) {
                    player.pause()
                    Hawk.put("IS_PLAY", false)
                    timeHandler.removeMessages(0)
                    binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_play)
                } else {
                    player.play()
                    Hawk.put("IS_PLAY", true)
                    timeHandler.sendEmptyMessage(0)
                    binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_pause)
                }
            } else if (curPosition > -1) playIndex(curPosition)
        }
        // Reads items[curPosition], so a row must be selected; opens the album screen in offline
        // player mode with the row's name and image as JSON.
        binding.tools.findViewById<ImageView>(R.id.play_open).setOnClickListener {
            val model = items[curPosition]//播放的专辑
            val albumInfo = AlbumModel()
            albumInfo.name = model.name
            albumInfo.img = model.img

            val json = Gson().toJson(albumInfo)
            val intent = Intent(context, AlbumInfoUI::class.java).putExtra("offline", true).putExtra("album_code", "")
                    .putExtra("size", items.size).putExtra("position", curPosition).putExtra("player", true).putExtra("data", json)
            // The "pls" extra is added only while paused, e.g. 125000 ms of 3725000 ms gives
            // "02:05/62:05"; minutes are not split into hours.
            if (isPlayReady && !player.isPlaying) {
                val currentTime = String.format(Locale.CHINA, "%1$02d:%2\$02d", (currentPosition / 1000 / 60), (currentPosition / 1000 % 60))
                val totalTime = String.format(Locale.CHINA, "%1\$s/%2\$02d:%3\$02d", currentTime, (duration / 1000 / 60), (duration / 1000 % 60))

                intent.putExtra("pls", totalTime)
            }
            startActivity(intent)
        }
        // Each checked row loses its database row and its download task, removed with the flag set
        // to true; unchecked rows are kept in their order.
        binding.btnDel.setOnClickListener {//删除
            if (checkAll) {
                // With checkAll, every "._s1" row is deleted in one call rather than row by row,
                // and then the list is emptied.
                Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("type", "._s1"))

                for (model in items) {
                    if (model.isChecked) {
                        DownloadManager.getInstance().removeTask(model.url, true)
                    }
                }

                items.clear()
            } else {
                val itemNew = ArrayList<DownloadAudioModel>()
                for (model in items) {
                    if (model.isChecked) {
                        Ty2Application.getLiteOrmInstance().delete(WhereBuilder(CacheEntity::class.java).equals("id", model.dataiId))

                        DownloadManager.getInstance().removeTask(model.url, true)
                    } else {
                        itemNew.add(model)
                    }
                }

                items.clear()
                items.addAll(itemNew)
            }
            adapter.notifyDataSetChanged()

        }

        // Toggles select-all; the count shown is items.size when selecting and 0 when clearing.
        binding.btnAll.setOnClickListener {//全选
            checkAll = !checkAll

            if (checkAll) binding.imgCheck.setImageResource(R.drawable.ic_pay_checked) else
                binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
            var size = 0
            items.forEach {
                it.isChecked = checkAll

                if (checkAll) size++
            }
            binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", size)

            adapter.notifyDataSetChanged()
        }

    }


    /**
     * Adapter callback for a row tap; it passes the same range check as bus requests.
     */
    override fun playItem(position: Int) {
        playIndex(position)
    }

    /**
     * Recounts checked rows after a checkbox change; an empty list also counts as all checked
     * because 0 equals items.size.
     */
    override fun checkItem(position: Int) {
        var size = 0
        items.forEach {
            if (it.isChecked) size++
        }
        binding.tips.text = String.format(Locale.CHINA, "(已选%1\$s条)", size)

        checkAll = (size == items.size)
        if (checkAll) binding.imgCheck.setImageResource(R.drawable.ic_pay_checked) else
            binding.imgCheck.setImageResource(R.drawable.ic_pay_normal)
    }

    /**
     * Cancels the refresh and clears isPlayReady before releasing. If no row was ever played,
     * touching player here creates it first. Errors from stopping or releasing are only printed.
     */
    override fun onDestroy() {
        isPlayReady = false
        timeHandler.removeMessages(0)

        super.onDestroy()
        RxBus.get().unregister("Download.Edit.Mode", observable)
        RxBus.get().unregister("Play.Observable", playObservable)
        RxBus.get().unregister("Play.Speed", speedObservable)

        try {
            if (player.isPlaying) {
                player.pause()
                player.stop()
            }
            Hawk.put("IS_PLAY", false)

            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Entering edit mode hides the player bar and stops loaded media, while leaving it only hides
     * the check tools. Every model's checkMode is updated so rows redraw with or without
     * checkboxes.
     */
    fun checkMode(checkMode: Boolean) {
        if (checkMode) {
            binding.checkTools.visibility = View.VISIBLE
            binding.tools.visibility = View.GONE

            // The player stays for later items; its Stopped event releases the media and clears
            // the selection, and onDestroy releases the player.
            if (isPlayReady) {
                player.stop()
            }
        } else binding.checkTools.visibility = View.GONE

        items.forEach {
            it.checkMode = checkMode
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Created on first access with the application's LibVLC instance; its listener does the stop
     * bookkeeping that clickItem and checkMode depend on.
     */
    val player: MediaPlayer by lazy {
        MediaPlayer(Ty2Application.getLibVLC()).apply {
            setEventListener {
                when (it.type) {
                    MediaPlayer.Event.Buffering, MediaPlayer.Event.PositionChanged -> {
                    }
                    MediaPlayer.Event.Playing -> {
                        binding.tools.visibility = View.VISIBLE
                    }
                    // A stop made while switching items is skipped. Otherwise, with isPlayAll set,
                    // a stop moves on to the next item; else it clears the selection and hides the
                    // tools bar.
                    MediaPlayer.Event.Stopped -> {//播放停止
                        this.media.release()
                        if (pendingStops > 0) {
                            pendingStops--
                            return@setEventListener
                        }
                        isPlayReady = false
                        if (isPlayAll) playNext() else {
                            binding.tools.visibility = View.GONE
                            if (curPosition > -1) items[curPosition].isChecked = false
                            curPosition = -1
                            adapter.notifyDataSetChanged()

                            timeHandler.removeMessages(0)
                            binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_play)
                        }
                    }
                    MediaPlayer.Event.EndReached -> {
                        Logger.d("it.EndReached -> ${it.lengthChanged}")
                    }
                    MediaPlayer.Event.TimeChanged -> {
                        // TimeChanged and LengthChanged keep currentPosition and duration current
                        // for the time texts.
                        currentPosition = it.timeChanged
                    }
                    MediaPlayer.Event.LengthChanged -> {
                        duration = it.lengthChanged
                    }
                    else -> {
                        Logger.d("it.Event -> ${it.type}")
                    }
                }
            }
        }
    }

    /**
     * Repeats on message 0: each run shows the elapsed time, then posts elapsed/total to
     * "Player.time" only if that bus key exists, then schedules itself 1000 ms later. Once audio
     * is paused or not ready it stops scheduling until something sends message 0 again.
     */
    val timeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            if (isPlayReady && player != null && player.isPlaying) {
                val currentTime = String.format(Locale.CHINA, "%1$02d:%2\$02d", (currentPosition / 1000 / 60), (currentPosition / 1000 % 60))
                binding.tools.findViewById<TextView>(R.id.play_time).setText(currentTime)

                if (RxBus.get().exists("Player.time")) {
                    val totalTime = String.format(Locale.CHINA, "%1\$s/%2\$02d:%3\$02d", currentTime, (duration / 1000 / 60), (duration / 1000 % 60))

                    RxBus.get().post("Player.time", totalTime)
                }

                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    /**
     * Hands the bus value straight to setRate, e.g. 1.5f for one and a half times speed.
     */
    private fun playerSpeed(speed: Float) {
        player.setRate(speed)
    }

    /**
     * Moves to the next (older) row; at the last row it returns, so play-all ends there rather
     * than wrapping to 0.
     */
    internal fun playNext() {
        val index = curPosition + 1

        if (index >= items.size) return
        clickItem(index)
    }

    /**
     * Indexes out of range, including -1, are ignored.
     */
    fun playIndex(index: Int) {
        if (index > -1 && index < items.size) {
            clickItem(index)
        }
    }

    fun clickItem(position: Int) {
        isClose = false

        val model = items[position]

        // The previous state is captured before pausing so the same-row branch below can tell
        // pause from resume.
        val wasPlaying = player.isPlaying
        if (wasPlaying) {
            timeHandler.removeMessages(0)
            player.pause()
            Hawk.put("IS_PLAY", false)
        }
        // Tapping the current item ends here: it pauses if it was playing, or resumes if paused.
        if (curPosition == position) {
            if (wasPlaying) {
                binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_play)
            } else if (isPlayReady) {
                player.play()
                Hawk.put("IS_PLAY", true)
                timeHandler.sendEmptyMessage(0)
                binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_pause)
            }
            return
        }

        // A loaded previous row is stopped and counted in pendingStops, so its Stopped event is
        // skipped.
        if (isPlayReady) {
            pendingStops++
            player.stop()
        }

        val file = File(model.filepath)
        // A missing file ends the switch here, after the previous row was paused or stopped,
        // leaving curPosition and the selection unchanged.
        if (!file.exists()) return

        // Unmarks the old row and marks the new one so exactly one row shows as playing.
        if (curPosition > -1) items[curPosition].isChecked = false
        curPosition = position
        model.isChecked = true
        adapter.notifyDataSetChanged()

        binding.tools.findViewById<TextView>(R.id.play_name).text = model.name

        binding.tools.findViewById<TextView>(R.id.play_time).text = model.time
        ImageLoader.getInstance().displayImage(model.img, binding.tools.findViewById<ImageView>(R.id.play_img), Ty2Application.DEFAULT_DISPLAY_IMAGE_OPTIONS)

        val albumInfo = AlbumModel()
        albumInfo.name = model.name
        albumInfo.img = model.img
        albumInfo.position = position

        val m = Media(Ty2Application.getLibVLC(), model.filepath)//播放新的资源
        // duration starts from the new Media's value and is overwritten by later LengthChanged
        // events.
        duration = m.duration
        player.media = m
        player.play()

        binding.tools.visibility = View.VISIBLE

        curPosition = position
        // Posts the new row's name, image and position on "Play.Current" for subscribers.
        RxBus.get().post("Play.Current", albumInfo)
        isPlayReady = true
        Hawk.put("IS_PLAY", true)
        binding.tools.findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_album_pause)
        // The first refresh waits one second; after that the handler reschedules itself.
        timeHandler.sendEmptyMessageDelayed(0, 1000)
    }
}
