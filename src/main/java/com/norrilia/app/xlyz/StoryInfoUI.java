/*
 * Shows one story, passed as a Store in the launching intent: a WebView renders its page and a
 * small player plays its narration, with download and share buttons. onCreate picks the source.
 * Offline stories load content.html and audio from a per-user folder on external storage, and
 * online ones ask the server for the page and audio URLs. Both paths fill destinationAudio,
 * content and audioModel, which doClick later reads to play, download or share. While playing, a
 * DelayThread polls every 300 ms and a Handler moves the time label and seek bar on the main
 * thread.
 */
package com.norrilia.app.xlyz;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadService;
import com.norrilia.app.xlyz.base.MapStringCallback;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.MapModel;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.android.utils.TxtFileUtils;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;

import org.jsoup.Jsoup;

public class StoryInfoUI extends BaseUI {

    /**
     * Read from the intent in onCreate; in offline mode its stroyId is overwritten with code.
     */
    Store store;

    WebView mContent;

    @Bind(R.id.btn_play)
    ImageView mBtnPlay;

    MediaPlayer mediaPlayer;

    /**
     * Builds the launch intent from the application context, with the Store under the "store"
     * extra that onCreate reads back.
     */
    public static Intent newIntent(Store store) {
        return new Intent(App.getInstance(), StoryInfoUI.class).putExtra("store", store);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_story_info);
        // Binding must come after setContentView so the ids in the layout can be found.
        ButterKnife.bind(this);
        store = (Store) getIntent().getSerializableExtra("store");
        // The story title is also kept in title, for download records and share text.
        setTitle(title = store.destinationTitle, Color.WHITE);
        setHeaderBg(Color.BLACK);
        initMenuDlg();
        mContent = (WebView) findViewById(R.id.content);
        mContent.setWebChromeClient(new WebChromeClient());
        mContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = mContent.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        if (store.isOffline) {
            settings.setAllowFileAccess(true);
            audioModel.img = store.listImg;
            store.stroyId = store.code;
            audioModel.id = store.stroyId;
            final String uid = Hawk.get("a", ".temp");
            final String SDir = "file://" + Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator;

            String file = SDir + store.storyRoot + File.separator + "content.html";
            mContent.loadUrl(file);
            // If desc is null, the exception is swallowed and content stays "", so sharing later
            // falls back to the title.
            try {
                content = store.desc;
                if (content.length() > 30) content = content.substring(0, 30);
            } catch (Exception ignored) {
            }
            // A JSON file at audio/<lang>/<id>.json marks audio already saved. When it is present,
            // playback switches to the copied mp3 directly under /ty/S, named by IdCreater.crypt
            // of language plus story id.
            if (store.audioSrc != null && store.audioSrc.length() > 0) {
                destinationAudio = SDir + store.audioSrc;
                findViewById(R.id.download).setVisibility(View.VISIBLE);
                offlinemp3path = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator + store.audioSrc;
                final String lang = Hawk.get("lang.key", "zh");
                final String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/audio/" + lang;
                String f = dir + File.separator + audioModel.id + ".json";
                File mp3 = new File(f);
                if (mp3.exists()) {
                    audioModel.lang = Hawk.get("lang.key", "zh");
                    audioModel.path = IdCreater.crypt(audioModel.lang + store.stroyId) + ".mp3";
                    destinationAudio = "file://" + Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + audioModel.path;
                }
            } else {
                // With no audio the player row is hidden but still takes up its space.
                findViewById(R.id.ll_mp3).setVisibility(View.INVISIBLE);
            }
        } else {
            audioModel.img = "" + store.listImg;
            // Jsoup strips the HTML to plain text off the main thread; the first 30 characters
            // become the share text.
            new Thread() {
                @Override
                public void run() {
                    try {
                        content = Jsoup.parse(store.destinationContent).text();
                        if (content.length() > 30) content = content.substring(0, 30);
                    } catch (Exception ignored) {
                    }
                }
            }.start();
            // Asks the server for the page and audio URLs. Only a non-null response whose isOk is
            // true changes anything; otherwise the WebView stays empty.
            OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/storyrela/storydesc.json")
                    .params("stroyId", store.stroyId)
                    .params("a", "0")
                    .params("d", "1")
                    .params("s", "1")
                    .params("t", "1")
                    .execute(new MapStringCallback() {
                        @Override
                        public void onSuccess(MapModel resp) {
                            if (resp != null && resp.isOk()) {
                                destinationUrl = resp.data.get("destinationUrl");
                                destinationAudio = resp.data.get("destinationAudio");
                                if (destinationAudio != null && destinationAudio.length() > 0) {
                                    StoryInfoUI.this.findViewById(R.id.ll_mp3).setVisibility(View.VISIBLE);
                                    final String uid = Hawk.get("a", ".temp");
                                    final String lang = Hawk.get("lang.key", "zh");
                                    final String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/audio/" + lang;
                                    String f = dir + File.separator + store.stroyId + ".json";
                                    File mp3 = new File(f);
                                    // Same marker check as the offline branch: a saved download
                                    // replaces the remote URL with the local mp3.
                                    if (mp3.exists()) {
                                        destinationAudio = "file://" + Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + IdCreater.crypt(lang + store.stroyId) + ".mp3";
                                    }
                                } else {
                                    StoryInfoUI.this.findViewById(R.id.ll_mp3).setVisibility(View.INVISIBLE);
                                }
                                // A relative URL such as "story/1.html" gets the base URL put in
                                // front, and the result is also kept as the share link.
                                if (!destinationUrl.startsWith("http"))
                                    destinationUrl = RetrofitManager.getInstance().getBaseUrl() + destinationUrl;
                                store.shareUrl = destinationUrl;
                                mContent.loadUrl(destinationUrl);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and only leaves the screen when there is none left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mContent.canGoBack()) {
            mContent.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    String destinationUrl;
    String destinationAudio;
    /**
     * Share text of up to 30 characters from the story; it stays empty until filled.
     */
    String content = "";
    String title;

    @OnClick({R.id.btn_play, R.id.download, R.id.share})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.download: {
                // Downloads need a signed-in user; otherwise the login screen opens and nothing is
                // saved.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this, LoginUI.class));
                    break;
                }

                final String uid = Hawk.get("a", ".temp");
                final String lang = Hawk.get("lang.key", "zh");
                final String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/audio/" + lang;

                // The JSON record is the download marker; if it already exists, the audio counts
                // as saved and nothing more happens.
                String f = dir + File.separator + audioModel.id + ".json";
                File exists = new File(f);
                if (exists.exists()) {
                    App.showToastShort(R.string.lbl_downloaded);
                    return;
                }

                // An offline story whose mp3 is on disk is copied instead of downloaded; if the
                // file is missing, control falls through to the network download below.
                if (store.isOffline) {
                    final File oF = new File(offlinemp3path);
                    if (oF.exists()) {
                        // Builds the record written next to the copy; its mp3 name matches the one
                        // the marker check in onCreate looks for.
                        audioModel = new OfflineAudioModel();
                        audioModel.time = System.currentTimeMillis();
                        audioModel.title = title;
                        audioModel.id = store.stroyId;
                        audioModel.descr = store.destPath;
                        audioModel.lang = Hawk.get("lang.key", "zh");
                        audioModel.path = IdCreater.crypt(audioModel.lang + store.stroyId) + ".mp3";
                        // Copy and JSON write run on a background thread, and the JSON is written
                        // after the copy call returns, so the marker appears only once the copy
                        // step has run.
                        new Thread() {
                            @Override
                            public void run() {
                                TxtFileUtils.copyFile(oF.getAbsolutePath(),
                                        Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + audioModel.path, true);
                                TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));
                            }
                        }.start();

                        break;
                    }
                }

                // The record is written before the download is queued, so from now on the marker
                // check sees the story as saved.
                audioModel.time = System.currentTimeMillis();
                audioModel.title = title;
                audioModel.id = store.stroyId;
                audioModel.descr = store.destPath;
                audioModel.lang = Hawk.get("lang.key", "zh");
                audioModel.path = IdCreater.crypt(audioModel.lang + store.stroyId) + ".mp3";
                TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));
                String url = "" + destinationAudio;
                // Skips queuing when the download manager already has a task for this URL, so
                // repeated taps add no duplicate. The task is named with the same crypt-based file
                // name the playback check expects, and carries audioModel as its tag.
                if (DownloadService.getDownloadManager().getDownloadInfo(url) == null) {
                    GetRequest request = OkGo.get(url).params("_name", title + ".mp3", true);
                    request.tag(audioModel);
                    DownloadService.getDownloadManager().addTask(IdCreater.crypt(audioModel.lang + store.stroyId) + ".mp3", url, request, null);
                }
                break;
            }
            case R.id.btn_play: {
                // Play does nothing until destinationAudio is known. A tap while playing pauses;
                // with no player, one is built and prepared asynchronously; otherwise the paused
                // player resumes.
                if (destinationAudio != null) {
                    if (isPlaying) {
                        mediaPlayer.pause();
                        mBtnPlay.setImageResource(R.drawable.icon_play);
                        isPlaying = false;
                        break;
                    }
                    if (mediaPlayer == null) {
                        showLoadingDialog();
                        mediaPlayer = new MediaPlayer();
                        try {
                            if (destinationAudio.startsWith("file://"))
                                mediaPlayer.setDataSource(destinationAudio);
                            else
                                mediaPlayer.setDataSource("" + destinationAudio);
                            // When playback ends, the player is released and set to null, so the
                            // next tap builds a new one and starts from the beginning.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    isPlaying = false;
                                    mp.reset();
                                    mp.release();
                                    mediaPlayer = null;
                                    mBtnPlay.setImageResource(R.drawable.icon_play);
                                }
                            });
                            // An error hides the loading dialog and drops the player, so a later
                            // tap can try again.
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    hiddenLoadingDialog();
                                    isPlaying = false;
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    mediaPlayer = null;
                                    mBtnPlay.setImageResource(R.drawable.icon_play);
                                    return false;
                                }
                            });
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    hiddenLoadingDialog();
                                    // The duration in milliseconds sets the seek bar range; 185000
                                    // shows as 3:5, minutes then seconds without zero padding.
                                    allmilliseconds = mp.getDuration();
                                    seekbar.setMax(allmilliseconds);
                                    textview.setText((allmilliseconds / 1000 / 60) + ":" + (allmilliseconds / 1000 % 60));
                                    mp.start();
                                    mBtnPlay.setImageResource(R.drawable.icon_pause);
                                    isPlaying = true;
                                }
                            });
                            // prepareAsync returns at once; playback starts only in onPrepared,
                            // which also hides the loading dialog.
                            mediaPlayer.prepareAsync();

                            // Runs on the main thread where it was made. Each message shows the
                            // time left, so 185000 total with 65000 played shows 2:0, and moves
                            // the seek bar to the current position.
                            handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (mediaPlayer == null) return;
                                    int cs = mediaPlayer.getCurrentPosition();
                                    int milliseconds = allmilliseconds - cs;
                                    textview.setText((milliseconds / 1000 / 60) + ":" + (milliseconds / 1000 % 60));
                                    seekbar.setProgress(cs);
                                }
                            };
                            // One poller is started per new player, and it stops once mediaPlayer
                            // is null.
                            new DelayThread(300).start();
                        } catch (Exception e) {
                            hiddenLoadingDialog();
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                        }
                    } else {
                        mediaPlayer.start();
                        mBtnPlay.setImageResource(R.drawable.icon_pause);
                        isPlaying = true;
                    }
                }
                break;
            }
            case R.id.share: {
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA, SHARE_MEDIA.MORE
                };
                // The link shared is the shareUrl of the Store read from the intent.
                Store store = (Store) getIntent().getSerializableExtra("store");
                // Empty share text falls back to the title.
                if (content == null || "".equals(content)) content = title;
                new ShareAction(this).setDisplayList(displaylist)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(store.shareUrl)
                        .withMedia(new UMImage(this, R.drawable.ic_launcher))
                        .setListenerList(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).open();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing isPlaying stops the poller from sending further messages.
        if(mediaPlayer!=null)
            isPlaying = false;
        // With a null player, release throws and the catch ignores it.
        try {
            mediaPlayer.release();
        } catch (Exception e) {
        }
        // lets DelayThread stop its loop
        mediaPlayer = null;
        super.onDestroy();
    }

    /**
     * Created with each new player, so DelayThread's messages go to the latest one.
     */
    private Handler handler;
    boolean isPlaying = false;

    /**
     * 获取音频总时长
     */
    int allmilliseconds = 0;

    /**
     * Periodically triggers a progress update while playing, until the player is released.
     */
    class DelayThread extends Thread {

        /**
         * Sleep between polls in milliseconds; doClick starts it with 300.
         */
        int milliseconds;

        DelayThread(int i) {
            milliseconds = i;
        }

        public void run() {

            // Each pass sends an update only while playing, and the loop ends once mediaPlayer is
            // null after completion, error or onDestroy.
            while (true) {

                try {
                    sleep(milliseconds);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isPlaying)
                    handler.sendEmptyMessage(0);
                if (mediaPlayer == null) {
                    break;
                }
            }
        }
    }

    @Bind(R.id.time)
    TextView textview;

    @Bind(R.id.seekBar)
    SeekBar seekbar;

    /**
     * Holds the download record: onCreate sets its img and id, and doClick fills in the rest
     * before saving it as JSON.
     */
    OfflineAudioModel audioModel = new OfflineAudioModel();
    /**
     * Absolute mp3 path of an offline story, set only when the story has audio; doClick copies
     * from it.
     */
    String offlinemp3path;
}
