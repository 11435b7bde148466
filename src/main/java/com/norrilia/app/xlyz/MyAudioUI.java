/*
 * Lists offline audio entries stored as JSON files on external storage and plays them through a
 * bottom player bar. loadData reads each file into a model and hands the list to the adapter on
 * the UI thread. Tapping a row selects it, updates the previous/next icons and starts a fresh
 * MediaPlayer through doCLick; long-pressing stops playback and offers to delete the entry and its
 * finished download tasks. Playback state is shared across mPosition, destinationAudio, isPlaying
 * and mediaPlayer. A DelayThread started for each player drives a Handler that refreshes the
 * remaining time and seek bar about every 300 ms.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.utils.TxtFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表界面
 */
public class MyAudioUI extends BaseUI implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    AudioAdapter mAdapter;
    ListView mListView;
    View mContainer;
    @Bind(R.id.btn_play)
    ImageView mBtnPlay;
    @Bind(R.id.btn_prev)
    ImageView mBtnPrev;
    @Bind(R.id.btn_next)
    ImageView mBtnNext;
    @Bind(R.id.title_story)
    TextView mTitleStory;
    @Bind(R.id.time)
    TextView textview;
    @Bind(R.id.seekBar)
    SeekBar seekbar;

    /**
     * Index of the selected row, or -1 when none; getView uses it to mark the playing row, and
     * prev/next step from it.
     */
    int mPosition = -1;
    boolean isPlaying = false;
    /**
     * Path of the selected track; onItemClick compares against it so that tapping the already
     * selected row does not restart playback.
     */
    String destinationAudio;
    MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Duration reported by onPrepared, in milliseconds; the progress handler subtracts the current
     * position from it to show the time left.
     */
    int allmilliseconds = 0;
    OfflineAudioModel m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_audio);
        setTitle(R.string.title_my_audio);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        mListView = (ListView) findViewById(R.id.list);
        mContainer = findViewById(R.id.bottom);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Starts with no data; loadData supplies the list once it has been read.
        mAdapter = new AudioAdapter(this, null);
        mListView.setAdapter(mAdapter);
        loadData();
    }

    void loadData() {
        // Stored values choose the folder: the external storage path, then "/ty/S/", then a
        // dot-prefixed folder named by the first value, then "/audio/" and the language value,
        // which is "zh" when none is saved.
        String uid = Hawk.get("a", ".temp");
        String lang = Hawk.get("lang.key", "zh");
        String fdir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator;
        String dir = fdir + "." + uid + "/audio/" + lang;
        File fileDir = new File(dir);
        if (fileDir.exists() && fileDir.isDirectory()) {
            Gson gson = new Gson();
            final List<OfflineAudioModel> as = new ArrayList<>();
            OfflineAudioModel m;
            for (File file : fileDir.listFiles()) {
                String JSON = TxtFileUtils.ReadTxtFile(file.getAbsolutePath());
                m = gson.fromJson(JSON, OfflineAudioModel.class);
                m.path = "file://" + fdir + m.path;
                m.jsonpath = file.getAbsolutePath();
                as.add(m);
            }
            // Posting runs the adapter update on the UI thread. If the folder does not exist,
            // nothing is posted and the adapter keeps what it showed before.
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged(as);
                }
            });
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Playback is stopped and the bar hidden before the dialog opens, so the entry being
        // deleted is no longer selected.
        mPosition = -1;
        mContainer.setVisibility(View.GONE);
        isPlaying = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        new AlertDialog.Builder(this).setTitle(R.string.tips_dlg_title).setMessage(R.string.tips_dlg_delete_audio)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OfflineAudioModel m = mAdapter.getItem(position);
                        // Downloads are matched by their "_name" URL parameter, which must equal
                        // the title plus ".mp3"; only tasks in the FINISH state are collected.
                        String key = m.title + ".mp3";
                        new File(m.jsonpath).delete();
                        final List<String> infos = new ArrayList<>();
                        final DownloadManager downloadManager = DownloadService.getDownloadManager();
                        for (DownloadInfo downloadInfo : downloadManager.getAllTask()) {
                            if (downloadInfo.getState() == DownloadManager.FINISH) {
                                String name = downloadInfo.getRequest().getUrlParam("_name");
                                if (name != null) {
                                    if (key.equals(name)) {
                                        infos.add(downloadInfo.getTaskKey());
                                    }
                                }
                            }
                        }
                        // Task removal runs off the UI thread; an exception ends the loop and is
                        // printed.
                        new Thread() {
                            public void run() {
                                try {
                                    for (String info : infos)
                                        downloadManager.removeTask(info);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        // Reloads right after the JSON file is deleted, so the list drops the
                        // entry without waiting for the download removal.
                        loadData();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
        // Returning true consumes the long press so it does not also count as a tap.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Icons mark the ends of the list. With 3 items, position 0 dims prev, position 2 dims
        // next, and position 1 keeps both enabled; a single item dims both.
        if (mAdapter.getCount() > 1) {
            if (position == 0)
                mBtnPrev.setImageResource(R.drawable.icon_prev_dis);
            else
                mBtnPrev.setImageResource(R.drawable.icon_prev);
            if (position == mAdapter.getCount() - 1)
                mBtnNext.setImageResource(R.drawable.icon_next_dis);
            else
                mBtnNext.setImageResource(R.drawable.icon_next);
        } else if (mAdapter.getCount() == 0) {
            // An empty list dims both icons and returns without showing the bar or touching
            // playback.
            mBtnPrev.setImageResource(R.drawable.icon_prev_dis);
            mBtnNext.setImageResource(R.drawable.icon_next_dis);
            return;
        } else {
            mBtnPrev.setImageResource(R.drawable.icon_prev_dis);
            mBtnNext.setImageResource(R.drawable.icon_next_dis);
        }
        mContainer.setVisibility(View.VISIBLE);
        OfflineAudioModel m = mAdapter.getItem(position);
        // Tapping the selected track again leaves the current player and its state untouched.
        if (destinationAudio != null && destinationAudio.equals(m.path))
            return;
        mPosition = position;
        destinationAudio = m.path;
        mTitleStory.setText(m.title);
        // Redraws the rows so that getView moves the playing icon to the new mPosition.
        mAdapter.notifyDataSetChanged();
        isPlaying = false;
        // The old player is released and cleared so that doCLick takes its create-and-prepare
        // branch; clearing the field also ends the old DelayThread.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        doCLick();
    }

    @OnClick({R.id.btn_play, R.id.btn_prev, R.id.btn_next})
    void doClick(View v) {
        // Prev and next reuse onItemClick with a null parent and view, which it does not read.
        // With nothing selected mPosition is -1, so prev does nothing and next opens the first row
        // when the list is not empty.
        switch (v.getId()) {
            case R.id.btn_play:
                doCLick();
                break;
            case R.id.btn_prev:
                if (mPosition > 0)
                    onItemClick(null, null, mPosition - 1, 0);
                break;
            case R.id.btn_next:
                if (mPosition < mAdapter.getCount() - 1)
                    onItemClick(null, null, mPosition + 1, 0);
                break;
        }
    }

    /**
     * Acts by state: with no selected track it does nothing, while playing it pauses, with no
     * player it creates and prepares one, and with a paused player it resumes.
     */
    void doCLick() {
        if (destinationAudio == null) {
            return;
        } else if (isPlaying) {
            mediaPlayer.pause();
            mBtnPlay.setImageResource(R.drawable.icon_play);
            isPlaying = false;
            return;
        } else if (mediaPlayer == null) {
            // The loading dialog stays until onPrepared, onError or the catch block hides it.
            showLoadingDialog();
            mediaPlayer = new MediaPlayer();
            try {
                if (destinationAudio.startsWith("file://"))
                    mediaPlayer.setDataSource(destinationAudio);
                else
                    mediaPlayer.setDataSource(destinationAudio + "");

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released so the next tap on play prepares a new one, and
                        // the label goes back to the full length. For example, 185000 ms shows
                        // "3:5", with seconds not zero-padded.
                        mp.release();
                        mediaPlayer = null;
                        isPlaying = false;
                        mBtnPlay.setImageResource(R.drawable.icon_play);
                        textview.setText(allmilliseconds / 1000 / 60 + ":" + allmilliseconds / 1000 % 60);
                    }
                });
                // Returning false leaves the error unhandled, so MediaPlayer also calls the
                // completion listener afterwards.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        hiddenLoadingDialog();
                        isPlaying = false;
                        if (mediaPlayer != null)
                            mediaPlayer.release();
                        mediaPlayer = null;
                        mBtnPlay.setImageResource(R.drawable.icon_play);
                        return false;
                    }
                });
                // Playback starts only here, once asynchronous preparation finishes. isPlaying
                // turns true at the same point, which is when DelayThread begins posting updates.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        hiddenLoadingDialog();
                        allmilliseconds = mp.getDuration();
                        seekbar.setMax(allmilliseconds);
                        textview.setText(allmilliseconds / 1000 / 60 + ":" + allmilliseconds / 1000 % 60);
                        mp.start();
                        mBtnPlay.setImageResource(R.drawable.icon_pause);
                        isPlaying = true;
                    }
                });
                // prepareAsync returns at once. The Handler built next is given no looper, so it
                // attaches to the calling thread's looper, the UI thread for clicks, and
                // handleMessage may update views.
                mediaPlayer.prepareAsync();

                //监听播放进度
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A released player leaves the field null, so messages still queued after
                        // release are ignored.
                        if (mediaPlayer == null)
                            return;
                        int cs = mediaPlayer.getCurrentPosition();
                        // Shows the time left: with 185000 ms in total and 65000 ms played, 120000
                        // ms remain and the label reads "2:0".
                        int milliseconds = allmilliseconds - cs;
                        textview.setText(milliseconds / 1000 / 60 + ":" + milliseconds / 1000 % 60);
                        seekbar.setProgress(cs);
                    }
                };

                // Must be built after mediaPlayer is assigned, because the thread records the
                // field's value at construction as its player.
                DelayThread delaythread = new DelayThread(300);
                delaythread.start();

            } catch (Exception e) {
                // On a setup failure the half-built player is released and cleared, so the next
                // tap starts over.
                hiddenLoadingDialog();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            // Resumes from the paused position without preparing again.
            mediaPlayer.start();
            mBtnPlay.setImageResource(R.drawable.icon_pause);
            isPlaying = true;
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing isPlaying stops DelayThread from posting further messages.
        if (mediaPlayer != null) {
            isPlaying = false;
        }
        try {
            mediaPlayer.release();
            // lets the progress thread end
            mediaPlayer = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 适配器
     */
    class AudioAdapter extends FastBaseAdapter<OfflineAudioModel> {

        public AudioAdapter(Context mContext, List<OfflineAudioModel> list) {
            super(mContext, list);
        }

        /**
         * Holds one row's views so that recycled rows skip the id lookups.
         */
        class ViewHolder {
            @Bind(R.id.item_pic)
            ImageView img;
            @Bind(R.id.item_mp3)
            ImageView imgMp3;
            @Bind(R.id.item_title)
            TextView mTitle;
            @Bind(R.id.item_title_sub)
            TextView mContent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and bound once, and its holder is stored as the tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate(R.layout.item_my_audio, parent, false);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            m = getItem(position);
            holder.mTitle.setText(m.title);
            holder.mContent.setText(m.descr);
            if (position == mPosition)
                holder.imgMp3.setImageResource(R.drawable.icon_mp3_playing);
            else
                holder.imgMp3.setImageResource(R.drawable.icon_mp3);
            // The image is requested through the shared ImageLoader instance using the model's img
            // value.
            ImageLoader.getInstance().displayImage(m.img, holder.img);
            return convertView;
        }
    }

    /**
     * Posts a message every interval while isPlaying is true. It exits only after a check finds
     * mediaPlayer no longer holding the player it was started for. An interrupt is printed and
     * the loop continues.
     */
    class DelayThread extends Thread {
        int milliseconds;
        MediaPlayer player = mediaPlayer;

        DelayThread(int i) {
            milliseconds = i;
        }

        public void run() {
            while (true) {
                try {
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // While paused the thread keeps waking without posting, so updates come back on
                // resume without a new thread.
                if (isPlaying) {
                    handler.sendEmptyMessage(0);
                }
                if (mediaPlayer != player) {
                    break;
                }
            }
        }
    }
}
