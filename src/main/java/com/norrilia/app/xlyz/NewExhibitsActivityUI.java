/*
 * Displays one exhibit's detail screen. It reads the exhibit code and name from the launching
 * intent, fetches the exhibit's details by POST, and fills the intro text, main image,
 * child-exhibit grid and tappable markers placed over the image. A single read panel is shared: it
 * shows either the exhibit brief (showFlag 0) or a tapped marker's text (showFlag 1), and btn_more
 * picks its target from that flag and from mpi. Audio plays through the one mediaPlayer field.
 * While isPlaying is set, a DelayThread posts to handler every 300 ms to refresh the countdown and
 * the seek bar. The download button saves a JSON metadata file and queues the audio with the
 * download manager.
 */
package com.norrilia.app.xlyz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.ImgAdapter;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.Exhibit;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.NewDestBeen;
import com.norrilia.app.xlyz.entity.Position;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.norrilia.app.xlyz.model.PublicExhibitBeen;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.framework.app.App;
import com.wl.android.framework.net.IdCreater;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.view.NoScrollGridView;
import com.wl.android.view.ProgressSeekBar;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.util.List;

public class NewExhibitsActivityUI extends BaseUI implements
		AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	private TextView showIntroductionTV;
	private LinearLayout showMoreTV;
	private NoScrollGridView nations;
	private ImageView pic, arrow, btn_read, btn_close;
	private RelativeLayout read_contrainer;
	private TextView showEx;
    private TextView content;
    private ImageView contentIv;
	private ImageView btn_play;
	private ImageView btn_mark;
	private TextView btn_more;
	private LinearLayout tip;
	private RelativeLayout l_content;
	private ImageButton btn_playIMG, download;
    /**
     * Exhibit code and name copied from the intent; code is sent with the detail request and name
     * becomes the header title.
     */
    String code;
    String name;
	private ProgressSeekBar seekBar;
	private TextView time;
	private LinearLayout bottom;
    PublicExhibitBeen ex ;
    /**
     * Size of l_content, captured at its first global layout and used by getMeasur to turn
     * fractional coordinates into margins.
     */
    int h,w;
	/**
	 * Picture whose marker was tapped last; set in the marker click handler, read by btn_more and
	 * then cleared.
	 */
	NewDestBeen.DataBean.PictureBeen mpi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_exhibits_page);
		initMenuDlg();
		initView();
	}

	String exhibitCode = null;
    /**
     * Chooses the payload type of the "ex" extra: 0 for Exhibit, 1 for NewDestBeen.DataBean. Any
     * other value leaves code and name null.
     */
    int flag;
	private void initView() {
        flag = getIntent().getIntExtra("flag",0);
        if(flag == 0) {
            Exhibit exhibit = (Exhibit) getIntent().getSerializableExtra("ex");
            ex = new PublicExhibitBeen();
            ex.setExhibitCode(exhibit.exhibitCode);
            ex.setExhibitName(exhibit.exhibitName);
            code = exhibit.exhibitCode;
            name = exhibit.exhibitName;
            exhibitCode = exhibit.exhibitCode;
        }else if(flag == 1){
            // Flag 1 is what onItemClick sends when it opens a child exhibit in a new instance of
            // this same screen.
            NewDestBeen.DataBean exhibit = (NewDestBeen.DataBean) getIntent().getSerializableExtra("ex");
            ex = new PublicExhibitBeen();
            ex.setExhibitCode(exhibit.getExhibitCode());
            ex.setExhibitName(exhibit.getExhibitName());
            code = exhibit.getExhibitCode();
            name = exhibit.getExhibitName();
            exhibitCode = exhibit.getExhibitCode();
        }

		showIntroductionTV = (TextView) findViewById(R.id.showIntroductionTV);
		showMoreTV = (LinearLayout) findViewById(R.id.showMoreTV);
		pic = (ImageView) findViewById(R.id.pic);
		arrow = (ImageView) findViewById(R.id.arrow);
		btn_read = (ImageView) findViewById(R.id.btn_read);
		btn_play = (ImageView) findViewById(R.id.btn_play);
		btn_mark = (ImageView) findViewById(R.id.btn_mark);
		read_contrainer = (RelativeLayout) findViewById(R.id.read_contrainer);
		content = (TextView) findViewById(R.id.content);
        contentIv = (ImageView) findViewById(R.id.content_iv);
		btn_close = (ImageView) findViewById(R.id.btn_close);
		btn_more = (TextView) findViewById(R.id.btn_more);
		showEx = (TextView) findViewById(R.id.showEx);
		tip = (LinearLayout) findViewById(R.id.tip);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		btn_playIMG = (ImageButton) findViewById(R.id.btn_playIMG);
		seekBar = (ProgressSeekBar) findViewById(R.id.seekBar);
		time = (TextView) findViewById(R.id.time);
		download = (ImageButton) findViewById(R.id.download);
		l_content = (RelativeLayout) findViewById(R.id.l_content);
		nations = (NoScrollGridView) findViewById(R.id.nations);
		nations.setOnItemClickListener(this);
		btn_more.setOnClickListener(this);
		tip.setOnClickListener(this);
		btn_read.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_play.setOnClickListener(this);
		btn_playIMG.setOnClickListener(this);
		download.setOnClickListener(this);

        setTitle(name, Color.WHITE);
		setHeaderBg(Color.BLACK);
		getData();
		// Runs on the main thread and shows the time remaining as minutes:seconds with no zero
		// padding. For example, allmilliseconds 125000 and position 20000 leave 105000, shown as
		// 1:45; 65000 would show as 1:5.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The player can be released and nulled by onCompletion, onError or onPause while
				// a message is still queued.
				if (mediaPlayer == null) {
					return;
				}
				int cs = mediaPlayer.getCurrentPosition();
				int milliseconds = allmilliseconds - cs;
				time.setText(milliseconds / 1000 / 60 + ":"
						+ milliseconds / 1000 % 60);
				seekBar.setProgress(cs);
			}
		};
	}

	private void getData() {

		// Language code stored under "lang.key", with "zh" as the default; the same lookup picks
		// the download folder.
		String lang = Hawk.get("lang.key","zh");

        PostRequest request = OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/exhibit.json")
                .params("exhibitCode",code)
                .params("langTname",lang)
                .params("a","0")
                .params("d","1")
                .params("s","1")
                .params("t","1");
        request.execute(new ObjCallback<NewDestBeen>(NewDestBeen.class) {

            @Override
            public void onSuccess(NewDestBeen resp) {

                // On a failed or not-ok response data keeps its empty initial instance, and the
                // views that initEx would reveal stay in their layout state.
                if(resp!=null && resp.isOk()) {
                    // Stored before initEx runs, because onClick, playMp3 and getMeasur all read
                    // from this field.
                    data = resp;
                    initEx(resp);
                    Log.e("返回值aa",resp.toString());
                }

            }
        });
	}

	private void initEx(NewDestBeen dataBeen) {
		 // Concatenating with "" turns a null introduction into the text "null" instead of
		 // throwing.
		 showIntroductionTV.setText(""+ dataBeen.getData().getExhibitIntroduce());
		ImageLoader.getInstance().displayImage(""+ dataBeen.getData().getExhibitDetailsimg(), pic, ImgAdapter.options());
        String exhibitBrief =  dataBeen.getData().getExhibitBrief();
		// btn_read is only ever made visible here, so exhibits without a brief keep the layout's
		// default visibility.
		if (exhibitBrief != null
				&& exhibitBrief.length() > 0) {
			btn_read.setVisibility(View.VISIBLE);
		}

        String exhibitAudio = dataBeen.getData().getExhibitAudio();

		// The bottom playback bar starts visible only when an audio URL exists.
		if (exhibitAudio != null && exhibitAudio.length() > 0) {
			btn_play.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);
		} else {
			bottom.setVisibility(View.GONE);
		}

		if (dataBeen.getData().getExhibitDestAchildInfo() != null && dataBeen.getData().getExhibitDestAchildInfo().size() > 0) {
			nations.setVisibility(View.VISIBLE);
			showEx.setVisibility(View.VISIBLE);

			nations.setAdapter(new NationAdapter(this, dataBeen.getData().getExhibitDestAchildInfo()));
		}

        // The link check uses the picture at index Position.getCurrentPosition(); the size
        // comparison keeps get() within range.
        if(dataBeen.getData().getPicturepuInfo() != null
                && Position.getCurrentPosition() < dataBeen.getData().getPicturepuInfo().size()
                && dataBeen.getData().getPicturepuInfo().get(Position.getCurrentPosition()).getLinkCode() != null){
        	btn_more.setVisibility(View.VISIBLE);
		}else{
			btn_more.setVisibility(View.GONE);
		}
		// The markers depend on the measured container size, so their placement is handed to
		// initData, which waits for layout.
		initData(dataBeen);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the code and name are copied into the new DataBean; the new screen fetches
		// everything else itself.
		NewDestBeen.DataBean.ExhibitDestAchildInfoBean temp = (NewDestBeen.DataBean.ExhibitDestAchildInfoBean) parent.getAdapter().getItem(position);
        NewDestBeen.DataBean bean = new NewDestBeen.DataBean();
        bean.setExhibitCode(temp.getExhibitCode());
        bean.setExhibitName(temp.getExhibitName());
		Intent intent = new Intent(this, NewExhibitsActivityUI.class);
		intent.putExtra("ex", bean);
        intent.putExtra("flag", 1);
		startActivity(intent);
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_play:
                // btn_play only toggles the bottom bar; playback itself starts from btn_playIMG.
                if(data.getData().getExhibitAudio() !=  null && !"".equals(data.getData().getExhibitAudio().trim())){
                    if (data.getData().getExhibitAudio().length() > 0) {
                        if (bottom.getVisibility() == View.GONE) {
                            bottom.setVisibility(View.VISIBLE);
                        } else {
                            bottom.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case  R.id.download:
                // Downloads need a login; otherwise a toast is shown and the login screen opens.
                if(!App.getInstance().getLogin()){
                    App.showToastShort(R.string.tips_auth_download);
                    startActivity(new Intent(this,LoginUI.class));
                    return;
                }

                NewDestBeen dest = data;

                Log.e("=====",data.getData().toString()+"===="+data.getData().getExhibitName());

                OfflineAudioModel audioModel = new OfflineAudioModel();
                audioModel.time = System.currentTimeMillis();
                audioModel.title = dest.getData().getExhibitName()+"";
                audioModel.descr = dest.getData().getDestPath();
                // The id is "_" plus the scenic spot code; it names the JSON file and feeds the
                // encrypted mp3 name.
                audioModel.id = "_" +dest.getData().getScspdestCode();



                // The directory includes the value stored under "a" (default ".temp"), giving a
                // path such as <external storage>/ty/S/.<uid>/audio/zh.
                String uid = Hawk.get("a",".temp");

                String lang = Hawk.get("lang.key","zh");
                String dir = Environment.getExternalStorageDirectory()
                        .getPath() + "/ty/S"+File.separator+"."+ uid+"/audio/" +lang;
                String f = dir+File.separator+audioModel.id+".json";
                File mp3 = new File(f);
                // The marker for an existing download is the JSON file, not the mp3. Because the
                // JSON is written before the task is queued, the check passes as soon as a
                // download has been started.
                if(mp3.exists()){
                    App.showToastShort("该音频已下载");
                    return;
                }
                audioModel.lang = Hawk.get("lang.key","zh");
                audioModel.img = dest.getData().getExhibitDetailsimg();
                // The file name crypt(lang+id)+".mp3" is also used as the task key in addTask,
                // which ties the metadata to the downloaded file.
                audioModel.path =  IdCreater.crypt(audioModel.lang+audioModel.id)+".mp3";
                TxtFileUtils.WriteTxtFile(dir + File.separator + audioModel.id + ".json", new Gson().toJson(audioModel));

                String url = ""+dest.getData().getExhibitAudio();

                // A task is added only when the manager has no entry for this URL, so repeated
                // taps don't queue duplicates.
                if(DownloadService.getDownloadManager().getDownloadInfo(url) == null) {
                   GetRequest request = OkGo.get(url)
                            .params("_name",audioModel.title+".mp3",true);

                    // The tag carries the metadata model along with the download request.
                    request.tag(audioModel);
                    DownloadService.getDownloadManager().addTask(IdCreater.crypt(audioModel.lang+audioModel.id)+".mp3", url,request, null);
                }

                break;
            case R.id.tip:
                if (data != null) {
                    NatDest natDest = new NatDest();
                    // Opens the stories screen with ncType 5 and this exhibit's code.
                    natDest.ncType = 5;
                    natDest.natestCode = data.getData().getExhibitCode();
                    Intent intent = new Intent(this, StoriesUI.class);
                    intent.putExtra("storyName",data.getData().getExhibitName());
                    intent.putExtra("item.data", natDest);
                    startActivity(intent);
                }
                break;
            case R.id.btn_read:
                // Marks the read panel as showing the brief, so btn_more follows the exhibit
                // branch.
                showFlag = 0;
                if (data.getData().getExhibitBrief() != null && data.getData().getExhibitBrief().length() > 0) {
                    content.setText(""+ data.getData().getExhibitBrief());
                    contentIv.setVisibility(View.GONE);
                    read_contrainer.setVisibility(View.VISIBLE);
                    // ckStatus is parsed as an int, and parseInt throws on a null or non-numeric
                    // value. A value of 1 hides btn_more; any other value shows it.
                    if(Integer.parseInt(data.getData().getCkStatus()) == 1){
                        btn_more.setVisibility(View.GONE);
                    }else{
						btn_more.setVisibility(View.VISIBLE);
					}
                }
                break;
            case R.id.btn_more:
                // In brief mode, ckStatus 2 opens the stories list and 3 opens a single story
                // built from the response's fields. Any other status does nothing.
                if(showFlag == 0){
                    if (data != null) {
                        NatDest natDest = new NatDest();
                        natDest.ncType = 5;
                        natDest.natestCode = data.getData().getExhibitCode();
                        if(Integer.parseInt(data.getData().getCkStatus()) == 2) {
                            Intent intent = new Intent(this, StoriesUI.class);
                            intent.putExtra("storyName", data.getData().getExhibitName());
                            intent.putExtra("item.data", natDest);
                            startActivity(intent);
                        }else if(Integer.parseInt(data.getData().getCkStatus()) == 3){

                            Store store = new Store();

                            store.destinationTitle = data.getData().destinationTitle;
                            store.destinationContent = data.getData().destinationContent;
                            store.listImg = data.getData().listImg;
                            store.destPath = data.getData().destPath;
                            store.stroyId = data.getData().stroyId;
                            startActivity(StoryInfoUI.newIntent(store));
                        }
                    }
                }else if(showFlag == 1
						&& mpi != null
						&& mpi.getLinkCode() != null
						&& mpi.getLinkType() != null
						&& (Integer.parseInt(mpi.getLinkType()) == 4
							|| Integer.parseInt(mpi.getLinkType()) == 5)){
					NatDest natDest = new NatDest();
					natDest.ncType = Integer.parseInt(mpi.getLinkType());
					natDest.natestCode = mpi.getLinkCode();
					if(Integer.parseInt(mpi.getCkStatus()) == 2){
						startActivity(new Intent(this, StoriesUI.class)
								.putExtra("storyName",mpi.getDestName())
								.putExtra("item.data", natDest));
					}else if(Integer.parseInt(mpi.getCkStatus()) == 3){
						Store store = new Store();

						store.destinationTitle = mpi.destinationTitle;
						store.destinationContent = mpi.destinationContent;
						store.listImg = mpi.listImg;
						store.destPath = mpi.destPath;
						store.stroyId = mpi.stroyId;
						startActivity(StoryInfoUI.newIntent(store));
					}
				}
				// Cleared after every press, so a second press in marker mode does nothing until
				// another marker is tapped.
				mpi = null;
                break;
            case R.id.btn_close:

                // Closing only hides the panel; showFlag and the text stay until the next open.
                read_contrainer.setVisibility(View.GONE);

                break;
            case R.id.btn_playIMG:
                playMp3();
                break;

            default:
                break;
        }

    }

	// MediaPlayer
	MediaPlayer mediaPlayer;
	/**
	 * Set in onPrepared and on resume, and cleared on pause, completion, error and onPause.
	 * DelayThread reads it from its own thread.
	 */
	boolean isPlaying = false;

	@Override
	public void onCompletion(MediaPlayer mp) {
		isPlaying = false;
		mp.reset();
		mp.release();
		if (mediaPlayer == mp) {
			mediaPlayer = null;
		}
		btn_playIMG.setImageResource(R.drawable.icon_play);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
		btn_playIMG.setImageResource(R.drawable.icon_play);
		return false;
	}

	// 这里播放
	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration sets the seek bar's range and the initial label; for example, 185000 ms
		// shows as 3:5.
		allmilliseconds = mp.getDuration();
		seekBar.setMax(allmilliseconds);
		time.setText(allmilliseconds / 1000 / 60 + ":"
				+ allmilliseconds / 1000 % 60);
		mp.start();
		btn_playIMG.setImageResource(R.drawable.icon_pause);
		isPlaying = true;
	}

	/**
	 * Three cases apply. If audio is playing, it pauses and keeps the player. If nothing is
	 * playing and there is no player, it creates one, prepares it asynchronously and starts the
	 * ticker. If a paused player exists, it resumes it.
	 */
	public void playMp3() {

		if (isPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
			btn_playIMG.setImageResource(R.drawable.icon_play);
			isPlaying = false;
		} else {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				try {
					// A null audio URL throws here; the catch below then releases the player.
					String source = data.getData().getExhibitAudio();

					if(source.startsWith("http")){
						mediaPlayer.setDataSource(source);
					}else{
						mediaPlayer.setDataSource(""+source);
					}
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnErrorListener(this);
					mediaPlayer.setOnPreparedListener(this);
					// Preparation is asynchronous, so the pause icon and isPlaying are set later
					// in onPrepared, not here.
					mediaPlayer.prepareAsync();
					// The ticker starts before preparation ends and only posts updates once
					// isPlaying becomes true.
					new DelayThread(300).start();
				} catch (Exception e) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			} else {
				mediaPlayer.start();
				btn_playIMG.setImageResource(R.drawable.icon_pause);
				isPlaying = true;
			}
		}
	}

	private void initData(final NewDestBeen dataBeen) {
		// Width and height are zero before layout, so the sizes are read in the first global
		// layout callback. The listener then removes itself so the markers are added only once.
		l_content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						w = l_content.getWidth();
						h = l_content.getHeight();
						//移除
						l_content.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (dataBeen.getData().getPicturepuInfo() != null
								&& dataBeen.getData().getPicturepuInfo().size() > 0) {
							getMeasur();
						}

					}
				});

	}

	private void getMeasur() {
		// The marker size is measured from the first marker and reused for the rest, since every
		// marker uses the same drawables.
		int wf = 0, hf = 0;

		for (final NewDestBeen.DataBean.PictureBeen pi : data.getData().getPicturepuInfo()) {

			// Pictures missing either coordinate get no marker.
			if (pi.getPicturepuX() == null || pi.getProportionY() == null) {
                continue;
			}

			ImageView mPoint = new ImageView(App.getInstance());
			// Every marker gets the same view id; each click finds its picture through the view's
			// tag instead.
			mPoint.setId(R.id.bg_my);
			mPoint.setImageResource(R.drawable.point);
			mPoint.setBackgroundResource(R.drawable.btn_def);
			mPoint.setTag(pi);
			mPoint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Switches the shared panel to marker mode, which changes what btn_more does.
					showFlag = 1;
					final NewDestBeen.DataBean.PictureBeen pi = (NewDestBeen.DataBean.PictureBeen) v.getTag();
					mpi = pi;
					content.setText(""+ pi.getPictureIntroduce());
					if(!TextUtils.isEmpty(pi.getPicturepuImg())){
                        contentIv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(""+pi.getPicturepuImg(), contentIv);
                    }else{
                        contentIv.setVisibility(View.GONE);
                    }
					read_contrainer.setVisibility(View.VISIBLE);
					// btn_more visibility is updated only when the exhibit brief is non-empty;
					// otherwise it keeps its previous state.
					if (data.getData().getExhibitBrief() != null && !"".equalsIgnoreCase(data.getData().getExhibitBrief())) {
						if(Integer.parseInt(pi.getCkStatus()) == 1){
							btn_more.setVisibility(View.GONE);
						}else{
							btn_more.setVisibility(View.VISIBLE);
						}
					}
				}
			});
			mPoint.setClickable(true);
			mPoint.setTag(pi);

			if (wf == 0 || hf == 0) {
                // measure(0, 0) passes UNSPECIFIED specs, which yields the marker's natural
                // drawable size.
                mPoint.measure(0, 0);
				wf = mPoint.getMeasuredWidth();
                hf = mPoint.getMeasuredHeight();
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Coordinates are fractions of the container, and subtracting half the marker size
			// centres it on the point. For example, w=1000, x "0.25" and wf=40 give a left margin
			// of 250-20=230.
			params.leftMargin = Double.valueOf(w *Double.parseDouble(pi.getPicturepuX())-(wf/2)).intValue();
			params.topMargin = Double.valueOf(h * Double.parseDouble(pi.getProportionY())-(hf/2)).intValue();
			l_content.addView(mPoint, params);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		btn_playIMG.setImageResource(R.drawable.icon_play);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	/**
	 * Holds the latest successful detail response; until then it is an empty instance.
	 */
	NewDestBeen data = new NewDestBeen();


	/**
	 * Grid adapter for child exhibits, showing name, alias and list image. It reuses convertView,
	 * and a missing alias shows the fixed text "aa".
	 */
	static class NationAdapter extends FastBaseAdapter<NewDestBeen.DataBean.ExhibitDestAchildInfoBean> {

		public NationAdapter(Context mContext, List<NewDestBeen.DataBean.ExhibitDestAchildInfoBean> list) {
			super(mContext, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflate(R.layout.item_exhibit, parent);
			}
			NewDestBeen.DataBean.ExhibitDestAchildInfoBean dest = getItem(position);
			TextView nation = (TextView) convertView.findViewById(R.id.name);
			nation.setText(dest.getExhibitName());
			TextView otherNameTV = (TextView) convertView.findViewById(R.id.item_otherName);
			if (dest.getExhibitAlias() != null &&!(dest.getExhibitAlias().equalsIgnoreCase(""))) {
				otherNameTV.setText(""+ dest.getExhibitAlias());
			} else {
				otherNameTV.setText("aa");
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.pic);
			ImageLoader.getInstance().displayImage(""+ dest.getExhibitListimg(), img);

			return convertView;
		}
	}

	private Handler handler;

	/**
	 * Track duration in milliseconds, set in onPrepared and used by handler to compute the time
	 * remaining.
	 */
	int allmilliseconds = 0;

	/**
	 * Polling ticker that sleeps, posts message 0 while isPlaying, and stops after the first
	 * wake-up that finds mediaPlayer null. It can therefore run up to one interval past the
	 * release.
	 */
	class DelayThread extends Thread {
		int milliseconds;

		DelayThread(int milliseconds) {
			this.milliseconds = milliseconds;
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

				if (mediaPlayer != null) {
					continue;
				} else {
					break;
				}
			}
		}
	}

	/**
	 * 0 means the read panel shows the exhibit brief, and 1 means it shows a tapped marker's text.
	 */
	private int showFlag = 0 ;

}
