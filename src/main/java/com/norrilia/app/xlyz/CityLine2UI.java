/*
 * Shows one scenic destination as a single list: a header with banner pager, brief, audio guide
 * and image hotspots, then the tour routes, then a footer of exhibits and child destinations.
 * onCreate builds a PublicBeen from the intent extra that flag selects and posts the destination
 * code. On success it hands the response to CityAdapter, keeps it in ScspDest and registers two
 * receivers for the download-finished broadcast. Header binding and download taps record the
 * wanted zip in shared fields (zipPath, lineZipPath, POS, flag, flagDown), and clickCallback and
 * the receivers read them to start DownService or to store and unpack a finished route. Audio runs
 * through one MediaPlayer whose progress a DelayThread feeds to the handler.
 */
package com.norrilia.app.xlyz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norrilia.app.xlyz.base.ImgAdapter;
import com.norrilia.app.xlyz.base.NoDoubleClickListener;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.db.LinePathTable;
import com.norrilia.app.xlyz.entity.Exhibit;
import com.norrilia.app.xlyz.entity.Lines;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.PictureInfo;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.entity.ScspDest;
import com.norrilia.app.xlyz.entity.ScspDestAchildInfo;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.entity.TourRoute;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.norrilia.app.xlyz.model.PublicBeen;
import com.norrilia.app.xlyz.model.ScspDestModel;
import com.norrilia.app.xlyz.model.StoryDireOfflineModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.android.service.DownService;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.utils.ZipUtils;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own listener for route taps in the list and for all three MediaPlayer callbacks, so
 * playback state changes arrive in onPrepared, onCompletion and onError on this instance.
 */
public class CityLine2UI extends BaseUI<ScspDest> implements View.OnClickListener, AdapterView.OnItemClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * These four views are filled by the ViewBinder when ButterKnife.bind runs in onCreate.
     * mBoottom is the audio bar, and its tag holds the destination that playMp3 plays.
     */
    @Bind(R.id.time)
    TextView textview;
    @Bind(R.id.bottom)
    View mBoottom;
    @Bind(R.id.seekBar)
    SeekBar seekbar;
    @Bind(R.id.btn_play)
    ImageView mBtnPlay;

    /**
     * Name, code and alias copied from whichever intent extra type flag selects; the code is what
     * the destination request sends.
     */
    private PublicBeen dest;
    private ListView mCitys;
    CityAdapter mAdapter;
    private Handler handler;
    MediaPlayer mediaPlayer;
    /**
     * Cleared the first time the child-destination grid is attached, so at most one of the route
     * rows and the footer ever shows it.
     */
    private boolean isShow = true;
    /**
     * Hotspot last tapped on the header image; the more-stories button uses it instead of the
     * destination and clears it after each tap.
     */
    PictureInfo pi;
    /**
     * Download row of the header, captured when the header is inflated and updated by
     * DownloadReceiver once the destination zip finishes.
     */
    View mViewDownInfo;
    View mViewDownLine;
    /**
     * Server path of the destination zip, taken from the header bind; DownloadReceiver matches
     * broadcast paths against it either raw or prefixed with the base URL.
     */
    String zipPath;
    /**
     * Zip path of the route whose download was last requested; DownloadReceiver2 matches against
     * it in the same two forms.
     */
    String lineZipPath;
    DownloadManager downloadManager;
    /**
     * 0 means the intent carries an SSDestScsp and 1 a ScspDestAchildInfo. A header download tap
     * also sets it to 1, which clickCallback reads.
     */
    private int flag = 0;
    /**
     * 2 marks a pending route download and 0 a destination download; clickCallback checks it
     * before flag.
     */
    int flagDown = 0;
    /**
     * Both filters hold the same action, so both receivers get every download-finished broadcast
     * and each picks its own by comparing the path extra.
     */
    IntentFilter filter = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");
    IntentFilter filter2 = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");
    /**
     * Expected local path of the destination's extracted data, recomputed on each header bind. It
     * becomes dataFile once the story is found locally or its download completes, and the download
     * tap treats an existing dataFile as already downloaded.
     */
    String dataFileTemp = null;
    String dataFile = null;
    /**
     * Local zip path of the last route that finished downloading; a route tap compares its own
     * local zip path against it.
     */
    String dataLinesFile = null;
    /**
     * Local zip path of the route just requested, promoted to dataLinesFile by DownloadReceiver2
     * when that download completes.
     */
    String dataLinesFileTemp = null;
    /**
     * The destination returned by the server, the same object the adapter holds; it stays null
     * until the request succeeds and is read by the download taps.
     */
    ScspDest ScspDest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, so the SSDestScsp branch is the default.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            // Both branches read the same three fields from different serializable types, so
            // everything below works on the common PublicBeen.
            SSDestScsp dest = (SSDestScsp) getIntent().getSerializableExtra("dest");
            this.dest = new PublicBeen();
            this.dest.setScspdestName(dest.scspdestName);
            this.dest.setScspdestCode(dest.scspdestCode);
            this.dest.setScspdestAlias(dest.scspdestAlias);
        } else if (flag == 1) {
            ScspDestAchildInfo dest = (ScspDestAchildInfo) getIntent().getSerializableExtra("dest");
            this.dest = new PublicBeen();
            this.dest.setScspdestName(dest.scspdestName);
            this.dest.setScspdestCode(dest.scspdestCode);
            this.dest.setScspdestAlias(dest.scspdestAlias);
        }
        setContentView(R.layout.ui_city_line2);
        // Must follow setContentView so the bound ids resolve in the inflated layout; the fields
        // it fills are used later by the adapter and the player.
        ButterKnife.bind(this);

        mCitys = (ListView) findViewById(R.id.cities);
        mCitys.setOnItemClickListener(this);
        // Starts empty, because its count stays 0 until setData runs on a successful response.
        mAdapter = new CityAdapter(this);
        mCitys.setAdapter(mAdapter);
        initMenuDlg();
        setTitle(this.dest.scspdestName, Color.WHITE);
        downloadManager = DownloadService.getDownloadManager();
        // Posts the destination code together with four fixed one-letter parameters. The request
        // is tagged with this activity so onDestroy can cancel it by that tag.
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/scenicspotdest.json")
                .tag(this)
                .params("scspdestCode", this.dest.scspdestCode)
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1")
                .execute(new ObjCallback<ScspDestModel>(ScspDestModel.class) {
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
                    public void onSuccess(ScspDestModel resp) {
                        // Only a non-null response that reports success fills the list; any other
                        // leaves the list empty and registers no receivers.
                        if (null != resp && resp.isOk()) {
                            setTitle(resp.data.scspdestName, Color.WHITE);
                            mAdapter.setData(resp.data);
                            ScspDest = resp.data;
                            Log.e("=====", "" + resp.data);

                            // Registration waits for a successful response and is guarded by null
                            // checks, so each receiver is registered at most once and onDestroy
                            // unregisters only those that exist.
                            if (null == downloadReceiver) {
                                registerReceiver(downloadReceiver = new DownloadReceiver(), filter);
                            }
                            if (null == downloadReceiver2) {
                                registerReceiver(downloadReceiver2 = new DownloadReceiver2(), filter2);
                            }

                        }
                    }
                });
        // Created in onCreate, so it handles DelayThread's ticks on the main thread. It shows the
        // remaining time as minutes:seconds without padding: with a 125000 ms track at position
        // 60000 ms, 65000 ms remain and the label reads 1:5. The seek bar takes the raw position,
        // on the scale set in onPrepared.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A tick can arrive after the player was released and nulled; it is dropped.
                if (mediaPlayer == null) {
                    return;
                }
                int cs = mediaPlayer.getCurrentPosition();
                int milliseconds = allmilliseconds - cs;
                textview.setText((milliseconds / 1000 / 60) + ":" + (milliseconds / 1000) % 60);
                seekbar.setProgress(cs);
            }
        };

    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request tagged with this activity in onCreate before the receivers
        // are removed.
        OkGo.getInstance().cancelTag(this);
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
        }
        if (null != downloadReceiver2) {
            unregisterReceiver(downloadReceiver2);
        }
        super.onDestroy();
    }

    DownloadReceiver downloadReceiver;
    DownloadReceiver2 downloadReceiver2;

    /**
     * Resolves every entry name of the zip canonically against destDir. Any entry that lands
     * outside destDir, for example one named ../x, makes it throw IOException before anything is
     * extracted. That is why callers run it just before ZipUtils.upZipFile in the same try.
     * destDir itself counts as inside, and the zip is closed in finally even when it throws.
     */
    private static void verifyZipEntries(File zip, String destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            String base = new File(destDir).getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(destDir, name).getCanonicalPath();
                // Requiring the base plus a separator keeps a sibling such as /a/bc from passing
                // as inside /a/b.
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Returns the name of the last entry whose name starts with catalog, after scanning every
     * entry. If none matches, or the zip is missing or unreadable, it returns the fixed default.
     * The header bind appends the result to the user folder to form dataFileTemp.
     */
    private String getZipFileDir(String zipFileString) {
        String cataloName = "a";
        try {
            ZipFile zipFile = new ZipFile(zipFileString);
            Enumeration<ZipEntry> enu = (Enumeration<ZipEntry>) zipFile.entries();
            ZipEntry zipElement = null;
            while (enu.hasMoreElements()) {
                zipElement = enu.nextElement();
                String filename = zipElement.getName();
                if (filename.startsWith("catalog")) {
                    cataloName = filename;
                }
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cataloName;
    }

    /**
     * Handles completion of a route zip. When the broadcast path equals lineZipPath, raw or
     * prefixed with the base URL, it records the file as downloaded and hides that row's download
     * button. It then stores the line in LitePal from data.json and extracts the zip under
     * lines/<code> in the user folder.
     */
    class DownloadReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
                String path = intent.getStringExtra("path");
                if (path != null && (path.equals(lineZipPath) || path.equals(RetrofitManager.getInstance().getBaseUrl() + lineZipPath))) {
                    dataLinesFile = dataLinesFileTemp;
                    // getChildAt counts only visible rows, so the index is POS minus the first
                    // visible position. If that row has scrolled off the result is null and
                    // nothing is hidden, and the button state is decided when getView rebinds the
                    // row.
                    View row = mCitys.getChildAt(POS - mCitys.getFirstVisiblePosition());
                    if (row != null) {
                        row.findViewById(R.id.downImg).setVisibility(View.GONE);
                    }
                    // The file name is the last segment of the path after backslashes become
                    // slashes, so a/b\c.zip gives c.zip. A path with no separator yields an empty
                    // name.
                    String fileName = "";
                    if (lineZipPath != null) {
                        String[] temp = lineZipPath.replaceAll("\\\\", "/").split("/");
                        if (temp.length > 1) {
                            fileName = temp[temp.length - 1];
                        }
                    }
                    // The per-user folder name comes from Hawk with a fixed fallback, built the
                    // same way as in the other local paths here, so all files land in one tree.
                    String uid = Hawk.get("a", ".temp");
                    String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "."
                            + uid + File.separator;
                    File file = new File(SDir + File.separator + "data.json");
                    // Without data.json in the user folder nothing is stored or extracted,
                    // although dataLinesFile is already set and the row's button already hidden.
                    if (file.exists()) {

                        String dataJson = TxtFileUtils.ReadTxtFile(file.getAbsolutePath());
                        Lines lines = new Gson().fromJson(dataJson, Lines.class);
                        // Deleting rows with the same lineId first keeps a single LinePathTable
                        // row per line when a route is downloaded again.
                        DataSupport.deleteAll(LinePathTable.class, "lineId = ?", lines.getCode());
                        LinePathTable linePathTable = new LinePathTable();
                        linePathTable.setLineId(lines.getCode());
                        linePathTable.setLineName(lines.getDestPath());
                        linePathTable.setLineZipName(fileName);
                        linePathTable.setJson(dataJson);
                        String zipSDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator
                                + "." + uid + File.separator + "lines" + File.separator + lines.getCode();
                        // The list image path points into the extraction directory below, so it
                        // names a real file only once the unzip succeeds.
                        linePathTable.setLineListImg(zipSDir + File.separator + lines.getListImg());
                        linePathTable.save();

                        // The downloaded zip is expected directly under ty/S by its file name, the
                        // same place getView checks for route zips.
                        String zipPath = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator
                                + fileName;
                        File zipF = new File(zipPath);
                        try {
                            verifyZipEntries(zipF, zipSDir);
                            ZipUtils.upZipFile(zipF, zipSDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles completion of the destination zip. A path equal to zipPath updates the views with
     * ids down and zip_size. A path equal to the base URL plus zipPath updates showDownStoryTV and
     * showSizeTV, the ids the header row binds. In both cases dataFile takes the pending
     * dataFileTemp and the download row stops taking clicks.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
                String path = intent.getStringExtra("path");
                if (path != null && path.equals(zipPath)) {
                    dataFile = dataFileTemp;
                    if (mViewDownInfo != null) {
                        mViewDownInfo.post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) mViewDownInfo.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
                                mViewDownInfo.findViewById(R.id.zip_size).setVisibility(View.GONE);
                                mViewDownInfo.setClickable(false);
                                mViewDownInfo.setOnClickListener(null);
                            }
                        });
                    }
                } else if (path != null && path.equals(RetrofitManager.getInstance().getBaseUrl() + zipPath)) {
                    dataFile = dataFileTemp;
                    if (mViewDownInfo != null) {
                        mViewDownInfo.post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) mViewDownInfo.findViewById(R.id.showDownStoryTV)).setText(R.string.lbl_downloaded);
                                mViewDownInfo.findViewById(R.id.showSizeTV).setVisibility(View.GONE);
                                mViewDownInfo.setClickable(false);
                                mViewDownInfo.setOnClickListener(null);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only route rows are enabled (see isEnabled), and getItem shifts past the header, so
        // position 1 opens the first route.
        TourRoute tr = mAdapter.getItem(position);
        startActivity(new Intent(this, CityInfoUI.class).putExtra("tr", tr));
    }

    /**
     * List position of the route row whose download was last tapped; the route index is POS - 1
     * because the header sits at position 0. DownloadReceiver2 also uses it to find the row on
     * screen.
     */
    private int POS;

    @Override
    public void clickCallback(ScspDest scspDest) {
        // A route request (flagDown 2) takes precedence; otherwise flag 1 requests the destination
        // zip. Both URLs are the zip path with the server prefix added, which is the form the
        // receivers also accept.
        if (flag == 1 && flagDown != 2) {
            startService(new Intent(this, DownService.class)
                    .putExtra("path", RetrofitManager.getInstance().getBaseUrl() + scspDest.zipPath)
                    .putExtra("name", scspDest.scspdestName));
        } else if (flagDown == 2) {
            // POS - 1 turns the list position into a route index, as in the adapter.
            startService(new Intent(this, DownService.class)
                    .putExtra("path", RetrofitManager.getInstance().getBaseUrl() + scspDest.tourRouteInfo.get(POS - 1).zipPath)
                    .putExtra("name", scspDest.tourRouteInfo.get(POS - 1).tourrouteName));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is reset and released so the next playMp3 builds a new one.
        mp.reset();
        mp.release();
        mediaPlayer = null;
        isPlaying = false;
        mBtnPlay.setImageResource(R.drawable.icon_play);
    }

    /**
     * Resets the button and playing flag and drops the player, so the next tap creates a fresh
     * one; DelayThread ends on its next pass when it sees the null. Returning false reports the
     * error as not handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mBtnPlay.setImageResource(R.drawable.icon_play);
        return false;
    }

    /**
     * Duration of the prepared track in ms; the handler subtracts the current position from it to
     * show the remaining time.
     */
    int allmilliseconds = 0;
    /**
     * True only between a start and the next pause, completion, error or onPause; DelayThread
     * sends ticks only while it is set.
     */
    boolean isPlaying = false;
    /**
     * Counts route rows freshly inflated by the adapter (recycled ones are not counted), used to
     * spot the first creation of the last route row.
     */
    int posSize = 0;

    /**
     * Runs once prepareAsync finishes. It sizes the seek bar to the duration in ms, shows the full
     * length (200000 ms appears as 3:20) and starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        allmilliseconds = mp.getDuration();
        seekbar.setMax(allmilliseconds);
        textview.setText((allmilliseconds / 1000 / 60) + ":" + (allmilliseconds / 1000) % 60);
        mp.start();
        mBtnPlay.setImageResource(R.drawable.icon_pause);
        isPlaying = true;
    }

    /**
     * Toggles through three states. While playing it pauses. With no player it builds one from the
     * destination stored as mBoottom's tag and prepares it asynchronously, and playback starts in
     * onPrepared. With a paused player it resumes. The tag is set only when the header binds a
     * destination that has audio.
     */
    public void playMp3() {
        if (isPlaying) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            mBtnPlay.setImageResource(R.drawable.icon_play);
            isPlaying = false;
        } else if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // If the tag is missing, reading scspdestAudio throws and the catch releases the
                // new player so the next tap starts over.
                ScspDest dest = (ScspDest) mBoottom.getTag();
                String source = dest.scspdestAudio;
                if (source.startsWith("http")) {
                    mediaPlayer.setDataSource(source);
                } else {
                    mediaPlayer.setDataSource("" + source);
                }
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
                // Started right after prepareAsync with a 300 ms period; it keeps looping while
                // the player exists.
                DelayThread delaythread = new DelayThread(300);
                delaythread.start();
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;

            }
        } else {
            // A paused player resumes from where it stopped, with no new preparation.
            mediaPlayer.start();
            mBtnPlay.setImageResource(R.drawable.icon_pause);
            isPlaying = true;
        }
    }

    /**
     * Leaving the screen stops and releases the player rather than pausing it, so returning starts
     * the track from the beginning. The empty catch ensures onPause still reaches super if the
     * player throws.
     */
    @Override
    protected void onPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
            }
            mBtnPlay.setImageResource(R.drawable.icon_play);
        } catch (Exception e) {

        }
        super.onPause();
    }

    /**
     * Polling thread that, every milliseconds ms, asks the handler to refresh the time and seek
     * bar while isPlaying is set. It ends on the first pass after mediaPlayer becomes null.
     */
    class DelayThread extends Thread {
        int milliseconds;

        DelayThread(int i) {
            milliseconds = i;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // An interruption is only logged, and the loop goes on to its checks.
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isPlaying) {
                    handler.sendEmptyMessage(0);
                }
                if (mediaPlayer == null) {
                    break;
                }
            }
        }
    }

    /**
     * Target of both clicks bound by the ViewBinder; the view id tells the play button apart from
     * the download icon on the audio bar.
     */
    @OnClick({R.id.btn_play, R.id.download})
    public void fff(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                playMp3();
                break;
            case R.id.download:
                // A logged-out user is sent to the login screen and nothing is written or queued.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this, LoginUI.class));
                    return;
                }
                // The icon's tag is the destination put there by the header bind.
                ScspDest dest = (ScspDest) v.getTag();
                OfflineAudioModel audioModel = new OfflineAudioModel();
                audioModel.time = System.currentTimeMillis();
                audioModel.title = dest.scspdestName;
                audioModel.descr = dest.destPath;
                // The metadata is saved as <id>.json under audio/<lang> in the user folder. If
                // that file already exists, this destination's audio for the current language was
                // already requested and the tap stops here.
                audioModel.id = "_" + dest.scspdestCode;

                String uid = Hawk.get("a", ".temp");
                String lang = Hawk.get("lang.key", "zh");
                String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "."
                        + uid + "/audio/" + lang;
                String f = dir + File.separator + audioModel.id + ".json";
                File mp3 = new File(f);
                if (mp3.exists()) {
                    App.showToastShort("该音频已下载");
                    return;
                }
                audioModel.lang = Hawk.get("lang.key", "zh");
                audioModel.img = dest.scspdestBanimg;
                // The mp3 name comes from IdCreater.crypt of language plus id. The same name is
                // the task key given to addTask below, so the metadata and the download point at
                // one file.
                audioModel.path = IdCreater.crypt(audioModel.lang + audioModel.id) + ".mp3";
                // Written before the download is queued, so a repeated tap is turned away by the
                // existence check even while the first download runs.
                TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));

                String url = dest.scspdestAudio + "";
                // A task is queued only when the download manager has no entry for this URL.
                if (DownloadService.getDownloadManager().getDownloadInfo(url) == null) {
                    GetRequest getRequest = OkGo.get(url)
                            .params("_name", audioModel.title + ".mp3", true);
                    getRequest.tag(audioModel);
                    DownloadService.getDownloadManager().addTask(IdCreater.crypt(audioModel.lang + audioModel.id) + ".mp3", url, getRequest, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lays out header, routes and footer in one ListView. Position 0 is the destination header,
     * positions 1..n are the n tour routes, and n+1 is the footer of exhibits and child
     * destinations. Header and footer are built only when a view is inflated; route rows are
     * rebound on every call.
     */
    class CityAdapter extends FastBaseAdapter<TourRoute> implements AdapterView.OnItemClickListener, View.OnClickListener {
        ScspDest dest;
        /**
         * Both are set in notifyDataSetChanged: with 3 routes count is 5 and last is 4, so 0 is
         * the header, 1-3 are routes and 4 is the footer.
         */
        int count = 0;
        int last = 1;

        public CityAdapter(Context mContext) {
            super(mContext, null);
        }

        /**
         * Keeps the whole destination, because header and footer bind fields beyond the route
         * list.
         */
        public void setData(ScspDest dest) {
            this.dest = dest;
            notifyDataSetChanged(dest.tourRouteInfo);
        }

        @Override
        public void notifyDataSetChanged(List<TourRoute> list) {
            // The two extra slots hold the header and footer. An empty route list gives count 2
            // and last 1, so only header and footer show. The list must not be null.
            count = list.size() + 2;
            last = count - 1;
            super.notifyDataSetChanged(list);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getViewTypeCount() {
            // Three types, so ListView recycles header, route and footer views only into their own
            // kind.
            return 3;
        }

        @Override
        public TourRoute getItem(int position) {
            // Shifts past the header, so getItem(1) returns route 0.
            return super.getItem(position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer test comes first so that with no routes, where last is 1, position 1 is
            // the footer and not a route.
            return position == last ? 2 : position > 0 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // Everything in this block runs only for freshly inflated views, so a recycled header
            // or footer keeps its first binding.
            if (convertView == null) {
                if (type == 1) {
                    posSize++;
                    convertView = inflate(R.layout.item_line, parent);
                    // When the inflation count reaches the number of routes, this new row is taken
                    // as the last route row. It gets the child-destination grid if there are
                    // children and no row has shown the grid yet.
                    if (posSize == dest.tourRouteInfo.size() && dest.scspDestAchildInfo != null && dest.scspDestAchildInfo.size() > 0 && isShow) {
                        isShow = false;

                        GridView mNations = (GridView) convertView.findViewById(R.id.nations);
                        TextView nName = (TextView) convertView.findViewById(R.id.name);
                        mNations.setVisibility(View.VISIBLE);
                        nName.setVisibility(View.VISIBLE);
                        mNations.setAdapter(new SonNationAdapter(getContext(), dest.scspDestAchildInfo));
                        mNations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Adapter obj = parent.getAdapter();
                                if (obj instanceof SonNationAdapter) {
                                    SonNationAdapter adapter = (SonNationAdapter) obj;
                                    ScspDestAchildInfo dest = adapter.getItem(position);
                                    // A child destination opens another instance of this screen
                                    // with flag 1, so its onCreate reads the extra as
                                    // ScspDestAchildInfo.
                                    getContext().startActivity(new Intent(getContext(), CityLine2UI.class)
                                            .putExtra("dest", dest)
                                            .putExtra("flag", 1));
                                }
                            }
                        });
                    }
                } else if (type == 2) {
                    convertView = inflate(R.layout.item_lines, parent);
                    // The exhibits grid uses this adapter as its item listener, so taps go to
                    // onItemClick at the end of the adapter.
                    if (null != dest.exhibit && dest.exhibit.size() > 0) {
                        convertView.findViewById(R.id.name).setVisibility(View.VISIBLE);
                        GridView mNations = (GridView) convertView.findViewById(R.id.nations);
                        mNations.setOnItemClickListener(this);
                        mNations.setAdapter(new NationAdapter(getContext(), dest.exhibit));
                    } else {
                        convertView.findViewById(R.id.name).setVisibility(View.GONE);
                    }
                    // The footer shows the child grid in its second slot only if no route row took
                    // it, which also covers a destination with no routes.
                    if (dest.scspDestAchildInfo != null && dest.scspDestAchildInfo.size() > 0 && isShow) {
                        isShow = false;
                        GridView mNations = (GridView) convertView.findViewById(R.id.nations2);
                        TextView mName = (TextView) convertView.findViewById(R.id.name2);
                        mNations.setVisibility(View.VISIBLE);
                        mName.setVisibility(View.VISIBLE);
                        mNations.setAdapter(new SonNationAdapter(getContext(), dest.scspDestAchildInfo));
                        mNations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Adapter obj = parent.getAdapter();
                                if (obj instanceof SonNationAdapter) {
                                    SonNationAdapter adapter = (SonNationAdapter) obj;
                                    ScspDestAchildInfo dest = adapter.getItem(position);
                                    getContext().startActivity(new Intent(getContext(), CityLine2UI.class)
                                            .putExtra("dest", dest)
                                            .putExtra("flag", 1));
                                }
                            }
                        });
                    }
                } else {
                    convertView = inflate(R.layout.item_line_header2, parent);
                    ScrollView scrollView = (ScrollView) convertView.findViewById(R.id.scroll);
                    // The inner scroll content asks the list not to intercept touches until the
                    // finger lifts, so the header can scroll inside the list. It returns false so
                    // the content still receives the events.
                    scrollView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                mCitys.requestDisallowInterceptTouchEvent(false);
                            } else {
                                mCitys.requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        }
                    });

                    // The recommended-routes label shows only when at least one route exists.
                    if (null != dest.tourRouteInfo && dest.tourRouteInfo.size() >= 1) {
                        convertView.findViewById(R.id.lbl_recomand).setVisibility(View.VISIBLE);
                    } else {
                        convertView.findViewById(R.id.lbl_recomand).setVisibility(View.GONE);
                    }

                    List<String> imgs = new ArrayList<>();
                    RollPagerView mRollViewPager = (RollPagerView) convertView.findViewById(R.id.pic);
                    mRollViewPager.setHintView(null);
                    mRollViewPager.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });

                    // Up to six banner URLs are collected in order, skipping null or empty ones;
                    // an empty list still gets an adapter.
                    if (!TextUtils.isEmpty(dest.scspdestBanimg)) {
                        imgs.add(dest.scspdestBanimg);
                    }
                    if (!TextUtils.isEmpty(dest.scspdestBanimg2)) {
                        imgs.add(dest.scspdestBanimg2);
                    }
                    if (!TextUtils.isEmpty(dest.scspdestBanimg3)) {
                        imgs.add(dest.scspdestBanimg3);
                    }
                    if (!TextUtils.isEmpty(dest.scspdestBanimg4)) {
                        imgs.add(dest.scspdestBanimg4);
                    }
                    if (!TextUtils.isEmpty(dest.scspdestBanimg5)) {
                        imgs.add(dest.scspdestBanimg5);
                    }
                    if (!TextUtils.isEmpty(dest.scspdestBanimg6)) {
                        imgs.add(dest.scspdestBanimg6);
                    }

                    mRollViewPager.setAdapter(new ImgAdapter(imgs));

                    final ImageView mImg = (ImageView) convertView.findViewById(R.id.img);
                    mContent = (TextView) convertView.findViewById(R.id.content);
                    contentIv = (ImageView) convertView.findViewById(R.id.content_iv);
                    mReadContrainer = convertView.findViewById(R.id.read_contrainer);
                    convertView.findViewById(R.id.btn_close).setOnClickListener(this);
                    // The read button appears only for a non-empty brief; otherwise it keeps its
                    // layout visibility and no listener.
                    if (dest.scspdestBrief != null && dest.scspdestBrief.length() > 0) {
                        convertView.findViewById(R.id.btn_read).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.btn_read).setOnClickListener(this);
                    }
                    // Only a destination with audio puts itself into the tags of the audio bar and
                    // its download icon, which playMp3 and fff read. Without audio the header play
                    // button is hidden, so the bar cannot be toggled from here.
                    if (dest.scspdestAudio != null && dest.scspdestAudio.length() > 0) {
                        mBoottom.setTag(dest);
                        mBoottom.findViewById(R.id.download).setTag(dest);
                        convertView.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.btn_play).setOnClickListener(this);
                    } else {
                        convertView.findViewById(R.id.btn_play).setVisibility(View.GONE);
                    }
                    TextView mName = (TextView) convertView.findViewById(R.id.name);
                    TextView mDesr = (TextView) convertView.findViewById(R.id.desr);
                    final RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.l_content_p);
                    more = (TextView) convertView.findViewById(R.id.btn_more);
                    // Picks the target from the tapped hotspot if one is pending, otherwise from
                    // the destination. ckStatus 2 opens the story list and 3 the single story;
                    // other values open nothing, and a non-numeric ckStatus makes parseInt throw.
                    // pi is cleared afterwards, so the next tap falls back to the destination.
                    convertView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {                             //更多故事按钮点击
                            if (pi != null) {
                                NatDest natDest = new NatDest();
                                natDest.ncType = Integer.parseInt(pi.getLinkType());
                                natDest.natestCode = pi.getLinkCode();
                                if (Integer.parseInt(pi.getCkStatus()) == 2) {                                            //跳故事二级页面
                                    getContext().startActivity(new Intent(getContext(), StoriesUI.class)
                                            .putExtra("storyName", pi.getDestName())                //故事二级页面标题
                                            .putExtra("item.data", natDest));                                //故事code
                                } else if (Integer.parseInt(pi.getCkStatus()) == 3) {                              //跳故事三级页面
                                    Store store = new Store();
                                    store.destinationTitle = pi.destinationTitle;
                                    store.destinationContent = pi.destinationContent;
                                    store.listImg = pi.listImg;
                                    store.destPath = pi.destPath;
                                    store.stroyId = pi.stroyId;
                                    startActivity(StoryInfoUI.newIntent(store));
                                }
                            } else {
                                NatDest natDest = new NatDest();
                                natDest.ncType = 4;
                                natDest.natestCode = CityAdapter.this.dest.scspdestCode;
                                if (Integer.parseInt(CityAdapter.this.dest.ckStatus) == 2) {                                      //跳故事二级页面
                                    getContext().startActivity(new Intent(getContext(), StoriesUI.class)
                                            .putExtra("storyName", CityAdapter.this.dest.scspdestName)                 //故事二级页面标题
                                            .putExtra("item.data", natDest));                                             //故事code
                                } else if (Integer.parseInt(CityAdapter.this.dest.ckStatus) == 3) {                                //跳故事三级页面
                                    Store store = new Store();
                                    store.destinationTitle = CityAdapter.this.dest.destinationTitle;
                                    store.destinationContent = CityAdapter.this.dest.destinationContent;
                                    store.listImg = CityAdapter.this.dest.listImg;
                                    store.destPath = CityAdapter.this.dest.destPath;
                                    store.stroyId = CityAdapter.this.dest.stroyId;
                                    startActivity(StoryInfoUI.newIntent(store));
                                }
                            }
                            pi = null;
                        }
                    });

                    // The tag image and its hotspots appear only when scspdestImgtag is set. The
                    // markers are added only after the image finishes loading.
                    if (dest.scspdestImgtag == null || dest.scspdestImgtag.length() < 1) {
                        convertView.findViewById(R.id.l_content).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.l_content).setVisibility(View.VISIBLE);
                        mImg.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.getInstance().displayImage(dest.scspdestImgtag + "", mImg, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ((ImageView) view).setImageBitmap(loadedImage);
                                        if (dest.picturepuInfo != null) {
                                            int w = relativeLayout.getMeasuredWidth();
                                            int h = relativeLayout.getMeasuredHeight();
                                            int wf = 0, hf = 0;
                                            for (PictureInfo pi : dest.picturepuInfo) {
                                                if (pi.picturepuX != null && pi.proportionY != null) {
                                                    ImageView mPoint = new ImageView(App.getInstance());
                                                    mPoint.setImageResource(R.drawable.point);
                                                    mPoint.setBackgroundResource(R.drawable.btn_def);
                                                    mPoint.setClickable(true);
                                                    mPoint.setTag(pi);
                                                    mPoint.setOnClickListener(CityAdapter.this);
                                                    // The marker is measured once with unspecified
                                                    // specs, and that size is reused for the remaining
                                                    // markers.
                                                    if (wf == 0 || hf == 0) {
                                                        mPoint.measure(0, 0);
                                                        wf = mPoint.getMeasuredWidth();
                                                        hf = mPoint.getMeasuredHeight();
                                                    }
                                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    // Each marker is centred on its fractional position.
                                                    // With a 1000 px wide container, picturepuX 0.25 and
                                                    // a 40 px marker, leftMargin is 250 - 20 = 230. wf /
                                                    // 2 is integer division.
                                                    params.leftMargin = Double.valueOf(w * pi.picturepuX - wf / 2).intValue();
                                                    params.topMargin = Double.valueOf(h * pi.proportionY - hf / 2).intValue();
                                                    relativeLayout.addView(mPoint, params);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }

                    if (dest == null) {
                        TextView viewById = (TextView) convertView.findViewById(R.id.showDownStoryTV);      //显示下载 文字
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.download);          //显示下载图标
                        imageView.setImageResource(R.drawable.map_pack);
                        viewById.setTextColor(Color.GRAY);
                        convertView.findViewById(R.id.showSizeTV).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.downLY).setVisibility(View.VISIBLE);
                    }
                    // Recorded so DownloadReceiver can update this row and recognise the
                    // destination zip's path.
                    mViewDownInfo = convertView.findViewById(R.id.downLY);
                    zipPath = dest.zipPath;
                    String tname = Hawk.get("lang.key", "zh");
                    String uid = Hawk.get("a", ".temp");
                    String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator;
                    //获取zip包的文件名
                    String fileName = "";
                    String tempPath = dest.zipPath;
                    if (tempPath != null) {
                        String[] temp = tempPath.replaceAll("\\\\", "/").split("/");
                        if (temp.length > 1) {
                            fileName = temp[temp.length - 1];
                        }
                    }
                    //获取catalog下的文件夹名称。
                    String zipFilePath = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + fileName;
                    // Reads the catalog entry name from the local copy of the destination zip
                    // under ty/S; dataFileTemp is that name under the user folder.
                    String zipJsonPath = getZipFileDir(zipFilePath);
                    dataFileTemp = SDir + zipJsonPath;
                    String Dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/catalog/";
                    String dirPath = Dir + File.separator + tname;
                    // Looks for a data.json under catalog/<lang> in the user folder whose name
                    // equals the destination name, and leaves the result in isFindStory for the
                    // check below.
                    IsStoryExist(dirPath, dest.scspdestName);
                    if (TextUtils.isEmpty(dest.zipPath) || !isFindStory) {                                                                  //当含有故事包且下载需要的故事时，显示已下载
                        // A size of "0" or a missing zip path greys out the download row and gives
                        // it no click listener. Otherwise the row becomes clickable and shows the
                        // size in brackets.
                        if ("0".equals(dest.zipSize) || dest.zipPath == null || dest.zipPath.length() < 1) {
                            TextView viewById = (TextView) convertView.findViewById(R.id.showDownStoryTV);
                            ImageView imageView = (ImageView) convertView.findViewById(R.id.download);
                            imageView.setImageResource(R.drawable.map_pack);
                            viewById.setTextColor(Color.GRAY);
                            convertView.findViewById(R.id.showSizeTV).setVisibility(View.GONE);
                        } else {
                            LinearLayout downLY = (LinearLayout) convertView.findViewById(R.id.downLY);
                            downLY.setOnClickListener(this);
                            ((TextView) convertView.findViewById(R.id.showSizeTV)).setText("(" + dest.zipSize + ")");
                        }
                    } else {
                        // A locally found story counts as downloaded, so dataFile is set and a
                        // later tap reports it. A logged-in user sees the downloaded label, while
                        // a logged-out user gets the same row as when nothing is found.
                        dataFile = dataFileTemp;
                        if (!App.getInstance().getLogin()) {
                            if ("0".equals(dest.zipSize) || dest.zipPath == null || dest.zipPath.length() < 1) {
                                TextView viewById = (TextView) convertView.findViewById(R.id.showDownStoryTV);
                                ImageView imageView = (ImageView) convertView.findViewById(R.id.download);
                                imageView.setImageResource(R.drawable.map_pack);
                                viewById.setTextColor(Color.GRAY);
                                convertView.findViewById(R.id.showSizeTV).setVisibility(View.GONE);

                            } else {
                                convertView.findViewById(R.id.downLY).setOnClickListener(this);
                                ((TextView) convertView.findViewById(R.id.showSizeTV)).setText("(" + dest.zipSize + ")");
                            }

                        } else {
                            ((TextView) convertView.findViewById(R.id.showDownStoryTV)).setText(R.string.lbl_downloaded);
                            convertView.findViewById(R.id.showSizeTV).setVisibility(View.GONE);
                        }
                    }
                    // Both header texts open the destination's story list through the adapter's
                    // onClick.
                    convertView.findViewById(R.id.name).setOnClickListener(this);
                    convertView.findViewById(R.id.desr).setOnClickListener(this);
                    mName.setText(dest.scspdestDescribe);
                    mDesr.setText(dest.scspdestName);
                }
            }
            // Runs on every call, recycled views included, so route rows always reflect their
            // current position; header and footer need nothing here.
            switch (type) {
                case 1: {
                    String fileName = "";
                    // These locals describe the route row being bound; the download tap copies
                    // them to the fields that DownloadReceiver2 reads.
                    String lineZipPath = dest.tourRouteInfo.get(position - 1).zipPath;
                    if (lineZipPath != null) {
                        String[] temp = lineZipPath.replaceAll("\\\\", "/").split("/");
                        if (temp.length > 1) {
                            fileName = temp[temp.length - 1];
                        }
                    }
                    // Local path where this route's zip is expected, built from the last segment
                    // of its server path. It is final so the click listener below can capture it.
                    final String dataLinesFileTemp = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + fileName;
                    //判断路线数据zip包是否存在，且是否完整
                    File file = new File(dataLinesFileTemp);
                    // Expected byte size parsed from zipSize such as 2.5MB or 300KB. The cast
                    // truncates before scaling, so 2.5MB gives 2 * 1024 * 1024 = 2097152. Any
                    // other suffix, or an empty value, leaves Integer.MAX_VALUE, and a local file
                    // counts as complete only if it is at least that long.
                    long totalSize = Integer.MAX_VALUE;
                    String tmp = dest.tourRouteInfo.get(position - 1).zipSize;
                    //zip包大小
                    if (!TextUtils.isEmpty(tmp)) {
                        if (tmp.toUpperCase().endsWith("MB")) {
                            totalSize = (long) Double.parseDouble(tmp.substring(0, tmp.length() - 2)) * 1024 * 1024;
                        } else if (tmp.toUpperCase().endsWith("KB")) {
                            totalSize = (long) Double.parseDouble(tmp.substring(0, tmp.length() - 2)) * 1024;
                        }
                    }
                    boolean isDownImgVisiable = true;
                    // A local zip of at least the expected size is extracted into the user folder
                    // on every bind and the button is hidden. A smaller file is deleted and the
                    // button shown. A failed extraction, including an entry outside the folder,
                    // keeps the button.
                    if (file.exists() && file.length() >= totalSize) {
                        String uid = Hawk.get("a", ".temp");
                        String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;
                        try {
                            verifyZipEntries(file, SDir);
                            ZipUtils.upZipFile(file, SDir);
                            isDownImgVisiable = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            isDownImgVisiable = true;
                        }
                    } else {
                        file.delete();
                        isDownImgVisiable = true;
                    }
                    final TourRoute tr = getItem(position);
                    ImageView mImg = (ImageView) convertView.findViewById(R.id.pic);
                    final LinearLayout downImg = (LinearLayout) convertView.findViewById(R.id.downImg);
                    mViewDownLine = downImg;
                    // The button shows only for a route with a zip path and a non-empty size, and
                    // then only when the local zip was not complete.
                    if (tr != null && tr.zipPath != null && tr.zipPath.length() > 0) {
                        if (tr.zipSize.length() > 0) {
                            if (isDownImgVisiable) {
                                downImg.setVisibility(View.VISIBLE);
                            } else {
                                downImg.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        downImg.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().displayImage(tr.tourrouteImg + "", mImg);
                    mImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TourRoute tr = getItem(position);
                            startActivity(new Intent(CityLine2UI.this, CityInfoUI.class).putExtra("tr", tr));
                        }
                    });
                    // Requires login, then records POS. Unless this route's zip is the one last
                    // completed and still on disk, it checks three things: a path, a size other
                    // than "0", and no task keyed by the raw path. Only then does it copy the
                    // paths into the activity fields and set flagDown to 2 for clickCallback.
                    // ScspDest here is the same object the adapter holds.
                    downImg.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onClick() {
                            if (!App.getInstance().getLogin()) {
                                App.showToastShort(R.string.tips_auth_download);
                                startActivity(new Intent(CityLine2UI.this, LoginUI.class));
                            } else {

                                POS = position;
                                if (dataLinesFileTemp.equals(dataLinesFile) && new File(dataLinesFile).exists()) {
                                    App.showToastShort(R.string.lbl_downloaded);
                                } else {
                                    if (ScspDest.tourRouteInfo.get(position - 1) != null
                                            && ScspDest.tourRouteInfo.get(position - 1).zipPath != null
                                            && ScspDest.tourRouteInfo.get(position - 1).zipPath.length() > 0
                                            && !"0".equals(ScspDest.tourRouteInfo.get(position - 1).zipSize)) {
                                        if (downloadManager.getDownloadInfo(ScspDest.tourRouteInfo.get(position - 1).zipPath) != null) {
                                            App.showToastShort(R.string.tips_task_exists);
                                        } else {
                                            CityLine2UI.this.lineZipPath = ScspDest.tourRouteInfo.get(position - 1).zipPath;
                                            CityLine2UI.this.dataLinesFileTemp = dataLinesFileTemp;
                                            flagDown = 2;
                                            checkWifiAndCallback(ScspDest);
                                        }
                                    }
                                }
                            }

                        }
                    });

                }
                break;
                case 0:
                    break;
                case 2:
                    break;
            }
            return convertView;
        }

        /**
         * Set by IsStoryExist during the header bind and read right after it.
         */
        boolean isFindStory = false;

        /**
         * Searches dirPath recursively. Each subdirectory's data.json is parsed and its name
         * compared with storyName, then that subdirectory is searched too, so the whole tree is
         * visited even after a match. A missing directory returns at once, and an unreadable or
         * nameless data.json is skipped by the empty catch. It only ever sets isFindStory to true.
         */
        public void IsStoryExist(String dirPath, String storyName) {
            File dirFile = new File(dirPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }

            for (File subDir : dirFile.listFiles()) {
                if (!subDir.isDirectory()) {
                    continue;
                }
                File f = new File(subDir, "data.json");
                if (f.exists()) {
                    try {
                        String dataJson = TxtFileUtils.ReadTxtFile(f.getAbsolutePath());
                        StoryDireOfflineModel storyDireOfflineModel = new Gson().fromJson(dataJson, StoryDireOfflineModel.class);
                        String name = storyDireOfflineModel.name;
                        Log.e("dbg", "name:" + name);
                        if (name.contentEquals(storyName)) {
                            Log.e("dbg", "true");
                            isFindStory = true;
                        }
                    } catch (Exception e) {
                    }

                }
                IsStoryExist(subDir.getAbsolutePath(), storyName);
            }
        }

        /**
         * Views of the header's read panel, captured when the header is inflated and shared by the
         * brief button and hotspot taps.
         */
        TextView mContent;
        View mReadContrainer;

        ImageView contentIv;
        TextView more;

        /**
         * Dispatches the clicks the adapter registered on itself. Name and description open the
         * story list, btn_close hides the read panel, btn_read fills it with the brief, btn_play
         * toggles the audio bar, and a PictureInfo tag marks a hotspot. The download-row check is
         * a separate if after that chain.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.name || v.getId() == R.id.desr) {
                NatDest natDest = new NatDest();
                natDest.ncType = 4;
                natDest.natestCode = dest.scspdestCode;
                getContext().startActivity(new Intent(getContext(), StoriesUI.class)
                        .putExtra("storyName", dest.scspdestName)
                        .putExtra("item.data", natDest));
            } else if (v.getId() == R.id.btn_more) {
            } else if (v.getId() == R.id.btn_close) {
                mReadContrainer.setVisibility(View.GONE);

            } else if (v.getId() == R.id.btn_read) {
                mContent.setText(dest.scspdestBrief);
                mReadContrainer.setVisibility(View.VISIBLE);
                contentIv.setVisibility(View.GONE);
                mReadContrainer.bringToFront();
                // The more button hides for ckStatus 1 and shows otherwise; a non-numeric value
                // makes parseInt throw.
                if (Integer.parseInt(dest.ckStatus) == 1) {
                    more.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == R.id.btn_play) {
                // The header button with this id only shows or hides the audio bar; playback
                // itself is started from fff.
                mBoottom.setVisibility(mBoottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (v.getTag() != null && v.getTag() instanceof PictureInfo) {
                // Storing the hotspot in pi makes the more button open this hotspot's story
                // instead of the destination's.
                pi = (PictureInfo) v.getTag();
                mReadContrainer.setVisibility(View.VISIBLE);
                mReadContrainer.bringToFront();
                if (pi != null && pi.pictureIntroduce != null) {
                    mContent.setText(pi.pictureIntroduce);
                }
                if (!TextUtils.isEmpty(pi.picturepuImg)) {
                    contentIv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(pi.picturepuImg + "", contentIv);
                } else {
                    contentIv.setVisibility(View.GONE);
                }

                if (Integer.parseInt(pi.getCkStatus()) == 1) {
                    more.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.VISIBLE);
                }
            }

            // An existing dataFile on disk means the destination is already downloaded. Otherwise
            // the zip needs a path, a size other than "0" and no task for its raw path. flagDown
            // then goes to 0 and flag to 1, so clickCallback takes the destination branch.
            if (v.getId() == R.id.downLY) {
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(CityLine2UI.this, LoginUI.class));
                } else {
                    if (dataFile != null && new File(dataFile).exists()) {
                        App.showToastShort(R.string.lbl_downloaded);
                    } else {
                        if (ScspDest != null && ScspDest.zipPath != null && ScspDest.zipPath.length() > 0 && !"0".equals(ScspDest.zipSize)) {
                            if (downloadManager.getDownloadInfo(ScspDest.zipPath) != null) {
                                App.showToastShort(R.string.tips_task_exists);
                            } else {
                                flagDown = 0;
                                flag = 1;
                                checkWifiAndCallback(ScspDest);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only route rows are clickable, so header and footer never reach onItemClick of the list.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) == 1;
        }

        /**
         * Item listener of the footer's exhibits grid; the parent's adapter is the NationAdapter
         * set there.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Exhibit ex = ((NationAdapter) parent.getAdapter()).getItem(position);
            getContext().startActivity(new Intent(getContext(), NewExhibitsActivityUI.class).putExtra("isEx", true)
                    .putExtra("ex", ex)
                    .putExtra("flag", 0));
        }


    }

    /**
     * Grid cells for the footer's exhibits, showing name, alias and list image. An empty alias is
     * written as empty text so a recycled cell does not keep the previous one.
     */
    static class NationAdapter extends FastBaseAdapter<Exhibit> {

        NationAdapter(Context mContext, List<Exhibit> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.item_exhibit, parent);
            }
            Exhibit dest = getItem(position);
            TextView nation = (TextView) convertView.findViewById(R.id.name);
            nation.setText(dest.exhibitName);
            TextView otherNameTV = (TextView) convertView.findViewById(R.id.item_otherName);
            if (dest.exhibitAlias != null && !dest.exhibitAlias.equalsIgnoreCase("")) {
                otherNameTV.setText(dest.exhibitAlias + "");
            } else {
                otherNameTV.setText("");
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.pic);
            ImageLoader.getInstance().displayImage(dest.exhibitListimg + "", img);
            return convertView;
        }
    }

    /**
     * Grid cells for child destinations, showing name and alias with the same clearing of empty
     * aliases. Taps are handled by the listener set where the grid is built.
     */
    static class SonNationAdapter extends FastBaseAdapter<ScspDestAchildInfo> {

        public SonNationAdapter(Context mContext, List<ScspDestAchildInfo> list) {
            super(mContext, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.item_line_ss, parent);
            }
            ScspDestAchildInfo dest = getItem(position);
            TextView nation = (TextView) convertView.findViewById(R.id.nation);
            nation.setText(dest.scspdestName);
            TextView otherNameTV = (TextView) convertView.findViewById(R.id.otherNameTV);
            if (dest.scspdestAlias != null && !dest.scspdestAlias.equalsIgnoreCase("")) {
                otherNameTV.setText(dest.scspdestAlias + "");
            } else {
                otherNameTV.setText("");
            }

            return convertView;
        }
    }

}
