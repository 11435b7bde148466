/*
 * Shows one stored route as a pager of MyLinesFragment pages with a tab strip, plus a bottom bar
 * that plays or downloads the audio of a step. onCreate reads the Lines extra, unpacks the route's
 * zip from external storage when it exists, binds views, creates the UI handler and builds the
 * pages through initTr. One MediaPlayer is shared: playMp3 creates it and prepares it
 * asynchronously, onPrepared starts it, and a DelayThread sends handler ticks that refresh the
 * countdown and seek bar. onCompletion, onError, tab changes and onDestroy release the player and
 * set it to null, while source and baseCityInfo are set only through showMp3View(BaseCityInfo).
 */
package com.norrilia.app.xlyz;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.BaseFragment;
import com.norrilia.app.xlyz.entity.Lines;
import com.norrilia.app.xlyz.entity.PictureInfo;
import com.norrilia.app.xlyz.entity.Position;
import com.norrilia.app.xlyz.fragment.MyLinesFragment;
import com.norrilia.app.xlyz.model.BaseCityInfo;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.android.framework.utils.Utils;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyLinesInfoUI extends BaseFragmentUI implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    /**
     * Found with findViewById in onCreate rather than bound by ButterKnife, so it is set before
     * initTr uses it.
     */
    TabLayout tabLayout;

    VpAdapter mVpAdapter;

    ViewPager mPager;

    @Bind(R.id.btn_play)
    ImageView mBtnPlay;
    @Bind(R.id.time)
    TextView textview;
    @Bind(R.id.seekBar)
    SeekBar seekbar;

    @Bind(R.id.bottom)
    View llMp3;

    /**
     * Volatile because DelayThread reads it on its own thread while the other methods switch it.
     */
    volatile boolean isPlaying = false;

    /**
     * Audio location of the current step, copied from getAudioPath by showMp3View(BaseCityInfo)
     * and passed to setDataSource by playMp3.
     */
    String source;



    /**
     * Step last passed to showMp3View(BaseCityInfo); the download branch of doClick reads its
     * title, code, destPath, image and audio path.
     */
    BaseCityInfo baseCityInfo;
    Lines lines;
    String destPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lines_info);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        mPager = (ViewPager)findViewById(R.id.vPager);
        mPager.setPageMargin(Utils.dip2px(this,3));
        lines = (Lines) getIntent().getSerializableExtra("lines");
        String name = lines.getName();
        String fileName = "";
        String tempPath = lines.lineZipName;// 当前线路的zip名称
        if (tempPath != null) {
            // The regex matches one backslash, so "a\b\r.zip" becomes "a/b/r.zip" and keeps only
            // "r.zip"; a name with no separator splits into one element and leaves fileName empty.
            String[] temp = tempPath.replaceAll("\\\\", "/").split("/");
            if (temp.length > 1) {
                fileName = temp[temp.length - 1];
            }
        }
        // The value stored under "a" (default ".temp") names the hidden unpack directory; doClick
        // and initTr repeat the same lookup, so all three paths point to the same place.
        String uid = (String) Hawk.get("a", ".temp");
        String zipParentPath = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + fileName;
        File tmpParentFile = new File(zipParentPath);
        // The zip is unpacked on every onCreate when it exists; an IOException is only printed, so
        // the screen still opens with whatever files are already there.
        if (tmpParentFile.exists()) {// 当前的文件中存在要解压的zip文件
            String upZipSDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;
            try {
                ZipUtils.upZipFile(tmpParentFile, upZipSDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setTitle(name, Color.WHITE);
        setHeaderBg(Color.BLACK);
        // Runs before initTr and before any handler tick, because the tab listener and the handler
        // both use mBtnPlay, textview and seekbar.
        ButterKnife.bind(this);
        initMenuDlg();

        // Created on the UI thread, so the ticks that DelayThread sends are handled where views
        // may be changed. Each tick shows the remaining time as minutes:seconds without zero
        // padding: a duration of 185000 ms at position 60000 leaves 125000 ms, shown as "2:5".
        handler = new Handler() {
            public void handleMessage(Message msg) { // handle message
                // The player can be released between the time a tick is sent and the time it is
                // handled.
                if (mediaPlayer == null) return;
                int cs = mediaPlayer.getCurrentPosition();
                int milliseconds = allmilliseconds - cs;
                textview.setText(milliseconds / 1000 / 60 + ":" + milliseconds / 1000 % 60);
                seekbar.setProgress(cs);

            }
        };

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The pages are built last, after the views and the handler exist.
        initTr( lines.getSteps());

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released rather than rewound, so the next playMp3 builds and prepares a
        // new one; setting mediaPlayer to null also lets DelayThread leave its loop.
        mp.reset();
        isPlaying = false;
        mp.release();
        mediaPlayer = null;
        mBtnPlay.setImageResource(R.drawable.icon_play);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Drops the player the same way as onCompletion, without the reset, and restores the play
        // icon.
        isPlaying = false;
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        mBtnPlay.setImageResource(R.drawable.icon_play);
        return false;
    }


    /**
     * Null means no player exists; that is also the signal for DelayThread to stop.
     */
    volatile MediaPlayer mediaPlayer;
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs when the prepareAsync started in playMp3 finishes. The duration becomes the seek
        // bar maximum, so setProgress with the position fills the bar in proportion; 185000 ms
        // first shows "3:5".
        allmilliseconds = mp.getDuration();
        seekbar.setMax(allmilliseconds);
        textview.setText(allmilliseconds / 1000 / 60 + ":" + allmilliseconds / 1000 % 60);
        mp.start();
        mBtnPlay.setImageResource(R.drawable.icon_pause);
        isPlaying = true;
    }

    public void showMp3View(boolean isShow){
        llMp3.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void showMp3View(){
        // Switches between VISIBLE and GONE; a bar that is INVISIBLE counts as not GONE and is
        // hidden.
        llMp3.setVisibility(llMp3.getVisibility() == View.GONE?View.VISIBLE:View.GONE);
    }

    public void showMp3View(BaseCityInfo source) {
        // Only records which audio and step the bar acts on; it changes no visibility and leaves a
        // running player alone.
        this.source = source.getAudioPath();
        baseCityInfo = source;
    }

    public void playMp3() {

        // Three cases: while playing, the player is paused and kept; with no player, one is
        // created and prepared, and isPlaying stays false until onPrepared; with a paused player,
        // playback resumes.
        if (isPlaying) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            mBtnPlay.setImageResource(R.drawable.icon_play);
            isPlaying = false;
        } else {

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                try {
                    if (source.startsWith("http")) {
                        mediaPlayer.setDataSource(source);
                    } else {
                        mediaPlayer.setDataSource("" + source);
                    }
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    // prepareAsync returns at once; the thread starts now but sends no tick until
                    // onPrepared sets isPlaying.
                    mediaPlayer.prepareAsync();
                    DelayThread delaythread = new DelayThread(300);
                    delaythread.start();
                } catch (Exception e) {
                    // Any failure during setup discards the new player, so the next tap starts
                    // over.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                mediaPlayer.start();
                mBtnPlay.setImageResource(R.drawable.icon_pause);
                isPlaying = true;
            }
        }
    }


    private Handler handler;
    /**
     * Duration in ms of the player that was last prepared; zero until then.
     */
    int allmilliseconds = 0;
    /**
     * Posts a tick every 300 ms while isPlaying is true. It ends only after mediaPlayer has been
     * set to null, which happens in onError, onCompletion, on tab change and in onDestroy; playMp3
     * starts one thread per new player.
     */
    class DelayThread extends Thread {

        /**
         * Sleep between ticks; playMp3 passes 300.
         */
        int milliseconds;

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
                if (isPlaying) {
                    handler.sendEmptyMessage(0);
                }
                // The null check comes after the send, so one more tick can follow a release; the
                // handler's own null check absorbs it.
                if (mediaPlayer == null) {
                    break;
                }
            }
        }
    }

    @OnClick({R.id.btn_play, R.id.download})
    void doClick(View v) {
        switch (v.getId()) {

            case R.id.btn_play:
                playMp3();
                break;
            case R.id.download:

                // Without a login the user is sent to LoginUI and nothing is queued.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this, LoginUI.class));
                } else {
                    // A JSON record of the audio is written before the download is queued; that
                    // record's existence later marks the audio as already downloaded.
                    OfflineAudioModel audioModel = new OfflineAudioModel();
                    audioModel.time = System.currentTimeMillis();
                    audioModel.title = baseCityInfo.getTitle();// 音频的名称
                    audioModel.id = "_" + baseCityInfo.getCode();
                    audioModel.descr = baseCityInfo.getDestPath();
                    // 查看本地有没有此音频
                    String uid = (String) Hawk.get("a", ".temp");
                    String lang = (String) Hawk.get("lang.key", "zh");
                    String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/audio/" + lang;
                    // Code 42 gives id "_42" and the file "_42.json" under audio/zh when the
                    // default language is used.
                    String f = dir + File.separator + audioModel.id + ".json";
                    File mp3 = new File(f);
                    if (mp3.exists()) {
                        App.showToastShort(R.string.audio_downloaded);
                        return;
                    }

                    audioModel.lang = (String) Hawk.get("lang.key", "zh");
                    audioModel.img = baseCityInfo.getBgImg();
                    // The same IdCreater.crypt name of language plus id goes to addTask, so the
                    // record and the download name the same file.
                    audioModel.path = IdCreater.crypt(audioModel.lang + audioModel.id) + ".mp3";

                    TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));

                    // Appending "" turns a null path into the text "null" rather than passing
                    // null.
                    String url = baseCityInfo.getAudioPath() + "";
                    // The URL is the key: only a URL the download manager does not yet know gets a
                    // task, tagged with the audio model and given a _name of the title plus
                    // ".mp3".
                    if (DownloadService.getDownloadManager().getDownloadInfo(url) == null) {
                        GetRequest request = OkGo.get(url)//
                                .params("_name", baseCityInfo.getTitle() + ".mp3", true);
                        request.tag(audioModel);
                        DownloadService.getDownloadManager().addTask(IdCreater.crypt(audioModel.lang + audioModel.id) + ".mp3", url, request, null);
                    }

                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Exceptions from stop or release are swallowed so super.onDestroy still runs; setting
        // mediaPlayer to null also ends a running DelayThread.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Serves pages from the SparseArray built in initTr, whose keys run from 0 to n-1, so a
     * position maps straight to a key; getPageTitle supplies the text that setupWithViewPager puts
     * on each tab.
     */
    class VpAdapter extends FragmentPagerAdapter {

        SparseArray<BaseFragment> fragments;

        public VpAdapter(FragmentManager fm, SparseArray<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Turns each step into a BaseCityInfo and a MyLinesFragment page keyed by its position, then
     * wires up the pager, the tabs, the tab listener and an image for each tab.
     */
    void initTr(List<Lines.StepsBean>tourRoutes){
        SparseArray<BaseFragment> fragments = new SparseArray<>();

        int index = 0;
        for (Lines.StepsBean tourRoute : tourRoutes) {
            BaseCityInfo baseCityInfo = new BaseCityInfo();
            baseCityInfo.setTitle(tourRoute.getName());
            baseCityInfo.setDestPath(tourRoute.destPath);
            baseCityInfo.setAudioPath(tourRoute.audio);
            baseCityInfo.setBgImg(tourRoute.getImage());// 显示图片的名称
            baseCityInfo.setDesdescribe(tourRoute.desdescribe);

            // Points are copied into PictureInfo objects only when the list is non-empty;
            // otherwise picturepuInfo is left unset.
            if (tourRoute.getPoints() != null && tourRoute.getPoints().size() > 0){
                List<PictureInfo> pictureInfos = new ArrayList<>();
                for (int i = 0; i < tourRoute.getPoints().size(); i++) {
                    PictureInfo info = new PictureInfo();
                    info.setDestName(tourRoute.getPoints().get(i).getDestName());
                    info.setPicturepuCode(tourRoute.getPoints().get(i).getPicturepuCode());
                    info.setLinkCode(tourRoute.getPoints().get(i).getLinkCode());
                    info.setPicturepuX(tourRoute.getPoints().get(i).getPicturepuX());
                    info.setProportionY(tourRoute.getPoints().get(i).getProportionY());
                    info.setLinkType(tourRoute.getPoints().get(i).getLinkType() + "");
                    info.setPictureIntroduce(tourRoute.getPoints().get(i).getPictureIntroduce());
                    info.setPicturepuType(tourRoute.getPoints().get(i).getPicturepuType());
                    info.setCkStatus(tourRoute.getPoints().get(i).getCkStatus());
                    pictureInfos.add(info);
                }
                baseCityInfo.setPicturepuInfo(pictureInfos);
                }
            baseCityInfo.setImgDir(tourRoute.tourrouteimgDir);
            baseCityInfo.setDestCode(tourRoute.destCode);
            baseCityInfo.setTourrouteimgType(tourRoute.tourrouteimgType);
            baseCityInfo.setCkStatus(tourRoute.ckStatus);
            baseCityInfo.setStroyId(tourRoute.stroyId);
            baseCityInfo.setDestinationAudio(tourRoute.destinationAudio);
            baseCityInfo.setDestinationContent(tourRoute.getDesc());
            baseCityInfo.setListImg(tourRoute.stlistImg);
            baseCityInfo.setDestinationTitle(tourRoute.destinationTitle);
            fragments.append(index++, MyLinesFragment.newInstance(baseCityInfo));
            Log.e("baseCityInfo",baseCityInfo.toString());
        }
        // 设置adapter
        mVpAdapter = new VpAdapter(getSupportFragmentManager(),fragments);
        mPager.setAdapter(mVpAdapter);

        // The limit equals the page count, so every page stays alive and the listener can ask any
        // fragment whether it can play.
        mPager.setOffscreenPageLimit(index);
        tabLayout.setupWithViewPager(mPager);

        LayoutInflater inflater = LayoutInflater.from(this);
        // On each selection the bar is reset and any player is stopped and released, since its
        // audio belongs to the previous step; the bar is shown only when the new page reports
        // isCanPlay.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Log.e("vfvc", "" + tab.getPosition());
                Position.setCurrentPosition(tab.getPosition());
                Log.e("vfvc", "" + tab.getPosition());
                Position.setCurrentPosition(tab.getPosition());
                isPlaying = false;
                mBtnPlay.setImageResource(R.drawable.icon_play);
                mBtnPlay.setImageResource(R.drawable.icon_play);
                textview.setText("00:00");
                try {
                    // The cast holds because initTr adds only MyLinesFragment pages; any exception
                    // in this block is swallowed.
                    boolean isCanPlay = ((MyLinesFragment)fragments.get(tab.getPosition())).isCanPlay();
                    showMp3View(isCanPlay);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setupWithViewPager made one tab per page, so tab i matches step i.
        for (int i = 0; i < index; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null){
                View v = inflater.inflate(R.layout.item_city_info_pic, null);
                ImageView img = (ImageView) v.findViewById(R.id.img);
                String uid = (String) Hawk.get("a", ".temp");
                String SDir = "file://" + Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator;
                ImageLoader.getInstance().displayImage(SDir + tourRoutes.get(i).getImage(), img);
                tab.setCustomView(v);
            }
        }
    }
}
