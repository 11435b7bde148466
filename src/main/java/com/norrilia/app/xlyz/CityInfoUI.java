/*
 * Shows a swipeable set of detail pages, either for one route or for the exhibits of a
 * destination, chosen by the "isEx" intent extra, with one shared audio bar beneath them. onCreate
 * posts a request, and its success callback hands the list to initTr or initEx; these build one
 * CityInfoFragment per item, give each tab an image header and reset playback when the tab
 * changes. A single MediaPlayer field and the isPlaying flag are shared by the play button, the
 * player callbacks, the tab listener, onDestroy and a DelayThread that ticks the handler to
 * refresh the countdown and seek bar. Play and download act on the item last passed to
 * showMp3View(BaseCityInfo).
 */
package com.norrilia.app.xlyz;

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
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.Exhibit;
import com.norrilia.app.xlyz.entity.Position;
import com.norrilia.app.xlyz.entity.TourRoute;
import com.norrilia.app.xlyz.fragment.CityInfoFragment;
import com.norrilia.app.xlyz.model.BaseCityInfo;
import com.norrilia.app.xlyz.model.ExhibitModel;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.norrilia.app.xlyz.model.TourRouteModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.android.framework.utils.Utils;
import com.wl.android.utils.TxtFileUtils;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.util.List;

/**
 * Registers itself as the completion, error and prepared listener of each MediaPlayer it creates,
 * so those callbacks drive the play button's icon and state.
 */
public class CityInfoUI extends BaseFragmentUI implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    TabLayout tabLayout;
    ViewPager mPager;
    VpAdapter mVpAdapter;
    @Bind(value = R.id.btn_play)
    ImageView mBtnPlay;
    @Bind(R.id.time)
    TextView textview;
    @Bind(R.id.seekBar)
    SeekBar seekbar;
    @Bind(R.id.bottom)
    View llMp3;
    /**
     * True only between onPrepared or a resume and the next pause, completion, error or tab
     * change; DelayThread reads it to decide whether to post a tick.
     */
    boolean isPlaying = false;
    /**
     * Null whenever no audio is loaded; a new player is built lazily on the next play, and
     * DelayThread stops once this becomes null.
     */
    MediaPlayer mediaPlayer;
    /**
     * Track length in milliseconds from onPrepared; the handler subtracts the current position
     * from it to show time remaining.
     */
    int allmilliseconds = 0;
    /**
     * source is the audio path of the selected item; destPath is set only on the route branch, and
     * initTr copies it into every page.
     */
    String source, destPath;
    private Handler handler;

    /**
     * The item last passed to showMp3View(BaseCityInfo); download reads its title, code, image and
     * audio path.
     */
    BaseCityInfo baseCityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_city_info);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mPager = (ViewPager) findViewById(R.id.vPager);
        mPager.setPageMargin(Utils.dip2px(this, 3));
        // With "isEx" true the intent must carry an Exhibit under "ex", otherwise a TourRoute
        // under "tr"; a missing extra makes the field reads below throw.
        boolean isEx = getIntent().getBooleanExtra("isEx", false);
        String code, name;
        String exhibitCode = null;
        if (isEx) {
            Exhibit exhibit = (Exhibit) getIntent().getSerializableExtra("ex");
            code = exhibit.scspdestCode;
            name = exhibit.exhibitName;
            exhibitCode = exhibit.exhibitCode;
        } else {
            TourRoute tr = (TourRoute) getIntent().getSerializableExtra("tr");
            code = tr.tourrouteCode;
            name = tr.tourrouteName;
            destPath = tr.destPath;
        }
        setTitle(name, Color.WHITE);
        setHeaderBg(Color.BLACK);
        // Binding must follow setContentView so the required views exist; the handler and both
        // init methods use the bound fields.
        ButterKnife.bind(this);
        initMenuDlg();
        // The no-argument Handler attaches to the thread running onCreate, so DelayThread's
        // messages are handled there, where touching views is allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mediaPlayer == null) {
                    return;
                }
                int cs = mediaPlayer.getCurrentPosition();
                int milliseconds = allmilliseconds - cs;
                // Shows remaining minutes and seconds: with allmilliseconds 900000 and position
                // 146000, 754000 ms is left, shown as 12:34.
                textview.setText((milliseconds / 1000 / 60) + ":" + (milliseconds / 1000 % 60));
                seekbar.setProgress(cs);
            }
        };
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Both branches post the same four extra parameters and differ only in endpoint and key; a
        // null or not-ok response leaves the pager empty.
        if (isEx) {
            String _exhibitCode = exhibitCode;
            OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/exhibit.json")
                    .params("scspdestCode", code, new boolean[]{})
                    .params("a", "0", new boolean[]{})
                    .params("d", "1", new boolean[]{})
                    .params("s", "1", new boolean[]{})
                    .params("t", "1", new boolean[]{})
                    .execute(new ObjCallback<ExhibitModel>(ExhibitModel.class) {
                        @Override
                        public void onSuccess(ExhibitModel resp) {
                            if (resp != null && resp.isOk()) {
                                // The selected exhibit's code is passed along so initEx can open
                                // the pager on that exhibit.
                                initEx(resp.data, _exhibitCode);
                            }
                        }
                    });
        } else {
            OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/touristroutes.json")
                    .params("tourrouteCode", code, new boolean[]{})
                    .params("a", "0", new boolean[]{})
                    .params("d", "1", new boolean[]{})
                    .params("s", "1", new boolean[]{})
                    .params("t", "1", new boolean[]{})
                    .execute(new ObjCallback<TourRouteModel>(TourRouteModel.class) {
                        @Override
                        public void onSuccess(TourRouteModel resp) {
                            if (resp != null && resp.isOk()) {
                                initTr(resp.data);
                                Log.e("线路", resp.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Frees the player after playback ends, so the next play builds a new one and starts from the
     * beginning; nulling the field also ends the running DelayThread.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
        mediaPlayer = null;
        isPlaying = false;
        mBtnPlay.setImageResource(R.drawable.icon_play);
    }

    /**
     * Drops the player and returns to the idle play icon; returning false tells MediaPlayer the
     * error was not handled here.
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
     * Runs once prepareAsync finishes; the seek bar's max is the duration in milliseconds so the
     * handler can pass the raw position as progress.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        allmilliseconds = mp.getDuration();
        seekbar.setMax(allmilliseconds);
        textview.setText((allmilliseconds / 1000 / 60) + ":" + (allmilliseconds / 1000 % 60));
        mp.start();
        mBtnPlay.setImageResource(R.drawable.icon_pause);
        isPlaying = true;
    }

    /**
     * Used after a tab change to show the audio bar only when the new page reports it can play.
     */
    public void showMp3View(boolean isShow) {
        llMp3.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showMp3View() {
        llMp3.setVisibility(llMp3.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the path and item; it does not touch the bar's visibility or the player.
     */
    public void showMp3View(BaseCityInfo source) {
        this.source = source.getAudioPath();
        baseCityInfo = source;
    }

    /**
     * Toggles playback: pause keeps the player so a later tap resumes from the same point, while a
     * null player means a fresh asynchronous load that onPrepared will start.
     */
    public void playMp3() {
        if (isPlaying) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            mBtnPlay.setImageResource(R.drawable.icon_play);
            isPlaying = false;
        } else {
            // Any failure from here on, including a null source, releases the half-built player so
            // the next tap tries again from scratch.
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
                    mediaPlayer.prepareAsync();
                    // The ticker starts before preparation ends, but it posts nothing until
                    // onPrepared sets isPlaying.
                    DelayThread delaythread = new DelayThread(300);
                    delaythread.start();
                } catch (Exception e) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } else {
                // Resumes a paused player without preparing it again.
                mediaPlayer.start();
                mBtnPlay.setImageResource(R.drawable.icon_pause);
                isPlaying = true;
            }
        }
    }

    /**
     * Shared click target for the play button and the download view, wired through the generated
     * binder.
     */
    @OnClick({R.id.btn_play, R.id.download})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                playMp3();
                break;
            case R.id.download: {
                // Downloads are refused for users who are not logged in, with only a toast.
                if (!App.getInstance().getLogin()) {
                    App.showToastShort(R.string.tips_auth_download);
                    return;
                }
                OfflineAudioModel audioModel = new OfflineAudioModel();
                audioModel.time = System.currentTimeMillis();
                audioModel.title = baseCityInfo.getTitle();
                audioModel.id = "_" + baseCityInfo.getCode();
                audioModel.descr = baseCityInfo.getDestPath();
                // The user folder comes from the Hawk value under "a" (default ".temp") and the
                // language from "lang.key" (default "zh"), so each user and language gets its own
                // audio folder.
                String uid = Hawk.get("a", ".temp");
                String lang = Hawk.get("lang.key","zh");
                // For language "zh" and item code "A1", id is "_A1" and the metadata file is
                // dir/_A1.json.
                String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S"+File.separator+"."+uid+"/audio/"+lang;
                String f = dir+File.separator+audioModel.id+".json";
                File mp3 = new File(f);
                // The check is on the JSON metadata file, not on the mp3, so an item counts as
                // downloaded once its metadata has been written.
                if (mp3.exists()) {
                    App.showToastShort("该音频已下载");
                    return;
                }
                audioModel.lang = Hawk.get("lang.key","zh");
                audioModel.img = baseCityInfo.getBgImg();
                audioModel.path = IdCreater.crypt(audioModel.lang+audioModel.id)+".mp3";
                // The metadata is written before the task is queued, so a later tap hits the
                // exists check even if the download has not finished.
                TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));
                String url = "" + baseCityInfo.getAudioPath();
                // A task is added only when the download manager has no entry for this URL, which
                // keeps the same audio from being queued twice.
                if (DownloadService.getDownloadManager().getDownloadInfo(url) == null) {
                    GetRequest request = OkGo.get(url)
                            .params("_name", baseCityInfo.getTitle() + ".mp3", new boolean[]{true});
                    request.tag(audioModel);
                    // The task name matches audioModel.path, so the saved metadata points at the
                    // file this task produces; the request carries the model as its tag.
                    DownloadService.getDownloadManager().addTask(IdCreater.crypt(audioModel.lang+audioModel.id)+".mp3", url, request, null);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stops and frees any player before the activity goes away, and any exception in that step is
     * ignored so super.onDestroy always runs; nulling the field also ends DelayThread.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Builds one page per route image, keyed 0 to n-1 in list order so VpAdapter can look pages up
     * by position.
     */
    void initTr(List<TourRoute> tourRoutes) {
        SparseArray<BaseFragment> fragments = new SparseArray<>();
        int index = 0;
        for (TourRoute tourRoute : tourRoutes) {
            BaseCityInfo baseCityInfo = new BaseCityInfo();
            baseCityInfo.setTitle(tourRoute.tourrouteimgDesc);
            baseCityInfo.setDestPath(destPath);
            baseCityInfo.setAudioPath(tourRoute.destAudio);
            baseCityInfo.setCode(tourRoute.tourrouteCode);
            baseCityInfo.setBgImg(tourRoute.tourrouteImg);
            baseCityInfo.setDesdescribe(tourRoute.desdescribe);
            baseCityInfo.setImgDir(tourRoute.tourrouteimgDir);
            baseCityInfo.setPicturepuInfo(tourRoute.picturepuInfo);
            baseCityInfo.setDestCode(tourRoute.destCode);
            baseCityInfo.setTourrouteimgType(tourRoute.tourrouteimgType);
            baseCityInfo.setCkStatus(tourRoute.ckStatus);
            baseCityInfo.setStroyId(tourRoute.stroyId);
            baseCityInfo.setDestinationAudio(tourRoute.destinationAudio);
            baseCityInfo.setDestinationContent(tourRoute.destinationContent);
            baseCityInfo.setListImg(tourRoute.listImg);
            baseCityInfo.setDestinationTitle(tourRoute.destinationTitle);
            fragments.append(index++, CityInfoFragment.newInstance(baseCityInfo));
        }
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(mVpAdapter);
        // Setting the offscreen limit to the page count keeps every page's fragment alive while
        // the user swipes.
        mPager.setOffscreenPageLimit(index);
        tabLayout.setupWithViewPager(mPager);
        // On each tab change the position is recorded through Position, the bar is reset to idle
        // and the old player is freed, so audio from one page never carries over to the next.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("vfvc", "" + tab.getPosition());
                Position.setCurrentPosition(tab.getPosition());
                isPlaying = false;
                mBtnPlay.setImageResource(R.drawable.icon_play);
                mBtnPlay.setImageResource(R.drawable.icon_play);
                textview.setText("00:00");
                try {
                    // Any exception from the cast or the player calls is swallowed, which can
                    // leave the bar's visibility unchanged.
                    boolean isCanPlay = ((CityInfoFragment) fragments.get(tab.getPosition())).isCanPlay();
                    showMp3View(isCanPlay);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Replaces each tab's text with a thumbnail; index i of the tabs matches index i of
        // tourRoutes because pages were added in list order.
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < index; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View v = inflater.inflate(R.layout.item_city_info_pic, null);
                ImageView img = (ImageView) v.findViewById(R.id.img);
                ImageLoader.getInstance().displayImage("" + tourRoutes.get(i).tourrouteImg, img);
                tab.setCustomView(v);
            }
        }
    }

    /**
     * Same layout as initTr, built from exhibit fields, and it then opens the pager on the exhibit
     * whose code matches ecode.
     */
    void initEx(List<Exhibit> tourRoutes, String ecode) {
        SparseArray<BaseFragment> fragments = new SparseArray<>();
        int index = 0;
        int _index = 0;
        for (Exhibit tourRoute : tourRoutes) {
            BaseCityInfo baseCityInfo = new BaseCityInfo();
            // If no exhibit matches, _index stays 0 and the first page opens; if several match,
            // the last one wins.
            if (ecode.equals(tourRoute.exhibitCode)) {
                _index = index;
            }
            baseCityInfo.setTitle(tourRoute.exhibitName);
            baseCityInfo.setDestPath(tourRoute.destPath);
            baseCityInfo.setCode(tourRoute.exhibitCode);
            baseCityInfo.setAudioPath(tourRoute.exhibitAudio);
            baseCityInfo.setDesdescribe(tourRoute.exhibitBrief);
            baseCityInfo.setBgImg(tourRoute.exhibitDetailsimg);
            baseCityInfo.setPicturepuInfo(tourRoute.picturepuInfo);
            fragments.append(index++, CityInfoFragment.newInstance(baseCityInfo));
        }
        mVpAdapter = new VpAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(mVpAdapter);
        mPager.setOffscreenPageLimit(index);
        tabLayout.setupWithViewPager(mPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isPlaying = false;
                mBtnPlay.setImageResource(R.drawable.icon_play);
                textview.setText("00:00");
                try {
                    boolean isCanPlay = ((CityInfoFragment) fragments.get(tab.getPosition())).isCanPlay();
                    showMp3View(isCanPlay);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < index; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View v = inflater.inflate(R.layout.item_city_info_pic, null);
                ImageView img = (ImageView) v.findViewById(R.id.img);
                ImageLoader.getInstance().displayImage(""+tourRoutes.get(i).exhibitDetailsimg, img);
                tab.setCustomView(v);
            }
        }
        // Runs after the tab listener is registered, so a jump to a non-zero page passes through
        // the same reset as a user tab change.
        mPager.setCurrentItem(_index);
    }

    /**
     * Serves fragments from the SparseArray built by the init methods; this relies on its keys
     * running 0 to size-1 with no gaps.
     */
    class VpAdapter extends FragmentPagerAdapter {
        SparseArray<BaseFragment> fragments;

        public VpAdapter(FragmentManager fm, SparseArray<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The text title is replaced by the custom image views set afterwards, but TabLayout
            // still reads it when it first creates the tabs.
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
     * Polling thread started with each new player: every interval it posts a tick while playing,
     * and it exits once mediaPlayer is null.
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
                    sleep(milliseconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A paused player keeps the thread alive without posting, so the display freezes
                // until playback resumes.
                if (isPlaying) {
                    handler.sendEmptyMessage(0);
                }
                // The null check comes after the sleep, so the thread may run one more interval
                // after the player is freed.
                if (mediaPlayer == null) {
                    break;
                }
            }
        }
    }
}
