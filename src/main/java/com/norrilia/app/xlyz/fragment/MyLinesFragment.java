/*
 * Shows one stop of a route from a serialized BaseCityInfo. It fills a tip, direction arrow,
 * background image and clickable point markers placed proportionally over the content layout.
 * newInstance stores the info in the arguments, and initData reads it back, sets which buttons are
 * visible and tells the hosting MyLinesInfoUI whether audio exists. After the first layout pass,
 * getMeasur adds the markers. onClick routes taps on the buttons and markers. A tapped marker is
 * kept in selectedPicture until the next More tap, and it changes what More opens. The mark button
 * either fetches an exhibit over the network and opens NewExhibitsActivityUI, or opens CityLine2UI
 * directly.
 */
package com.norrilia.app.xlyz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.CityLine2UI;
import com.norrilia.app.xlyz.MyLinesInfoUI;
import com.norrilia.app.xlyz.NewExhibitsActivityUI;
import com.norrilia.app.xlyz.R;
import com.norrilia.app.xlyz.StoriesUI;
import com.norrilia.app.xlyz.StoryInfoUI;
import com.norrilia.app.xlyz.base.BaseFragment;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.NewDestBeen;
import com.norrilia.app.xlyz.entity.PictureInfo;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.model.BaseCityInfo;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;

public class MyLinesFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Read from the arguments in initData and used by every other method. It is null before
     * initData runs.
     */
    BaseCityInfo cityInfo;
    /**
     * The marker tapped most recently, or null. While null, the More button acts on cityInfo
     * itself.
     */
    PictureInfo selectedPicture;

    public static MyLinesFragment newInstance(BaseCityInfo tr) {
        MyLinesFragment fragment = new MyLinesFragment( );
        Bundle arguments = new Bundle( );
        // The key "tr" has to match the one initData reads back.
        arguments.putSerializable("tr", tr);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_city_info, container, false);
        // Fills the @Bind fields and attaches the button listeners through the generated
        // ViewBinder. initData depends on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Bind(R.id.read_contrainer)
    View mReadContrainer;
    @Bind(R.id.l_content)
    RelativeLayout mLayoutContent;
    @Bind(R.id.tip)
    TextView mTip;
    @Bind(R.id.content)
    TextView mContent;

    @Bind(R.id.pic)
    ImageView mPic;

    @Bind(R.id.arrow)
    ImageView mArrow;

    @Bind(R.id.btn_read)
    ImageView mRead;
    @Bind(R.id.btn_play)
    ImageView mPlayAudio;
    @Bind(R.id.btn_mark)
    ImageView mMark;
    @Bind(R.id.btn_more)
    TextView btn_More;

    /**
     * Starts at construction time, so a tap within 600 ms of creating the fragment is also
     * ignored.
     */
    long lastClickTime = System.currentTimeMillis();

    /**
     * Becomes true only when the info has a non-empty audio path. The play button checks it before
     * asking the host to show the player.
     */
    boolean isCanPlay = false;

    public boolean isCanPlay() {
        return isCanPlay;
    }

    @Override
    protected void initData() {
        // The layout's size is still zero at this point. The listener waits for the first layout
        // pass, records width and height, and removes itself so the markers are added only once.
        mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener( ) {
            @Override
            public void onGlobalLayout() {
                layoutWidth = mLayoutContent.getWidth( );
                layoutHeight = mLayoutContent.getHeight( );
                mLayoutContent.getViewTreeObserver( ).removeGlobalOnLayoutListener(this);
                getMeasur( );
            }
        });
        cityInfo = (BaseCityInfo) getArguments().getSerializable("tr");
        // A non-empty title keeps the tip visible, filled with the destination content. Otherwise
        // the tip is removed from the layout.
        if (cityInfo.getTitle( ) != null && !"".equals(cityInfo.getTitle( ))) {
            mTip.setText(cityInfo.getDestinationContent( ));
        } else {
            mTip.setVisibility(View.GONE);
        }
        // The host activity must be a MyLinesInfoUI, or these casts throw. Audio present shows the
        // play button and the host's player. No audio hides the player.
        if (!TextUtils.isEmpty(cityInfo.getAudioPath( ))) {
            mPlayAudio.setVisibility(View.VISIBLE);
            isCanPlay = true;
            ((MyLinesInfoUI) getActivity( )).showMp3View(cityInfo);
            ((MyLinesInfoUI) getActivity( )).showMp3View(true);
        } else {
            ((MyLinesInfoUI) getActivity( )).showMp3View(false);
        }
        // Shown only for a non-empty description. Otherwise the button keeps its layout default.
        if (cityInfo.getDesdescribe( ) != null && cityInfo.getDesdescribe( ).length( ) > 0) {
            mRead.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(cityInfo.getTourrouteimgType()) && !TextUtils.isEmpty(cityInfo.getDestCode()))
            mMark.setVisibility(View.VISIBLE);
        else
            mMark.setVisibility(View.GONE);
        // Values 1 to 4 pick one of four arrow drawables. Null or any other value leaves the arrow
        // image unchanged.
        if (cityInfo.getImgDir( ) != null) {
            switch (cityInfo.getImgDir( )) {
                case 1:
                    mArrow.setImageResource(R.drawable.arrow1);
                    break;
                case 2:
                    mArrow.setImageResource(R.drawable.arrow2);
                    break;
                case 3:
                    mArrow.setImageResource(R.drawable.arrow3);
                    break;
                case 4:
                    mArrow.setImageResource(R.drawable.arrow4);
                    break;
            }
        }
        mPic.post(new Runnable( ) {
            @Override
            public void run() {
                String uid = Hawk.get("a", ".temp");
                String SDir = "file://"+ Environment.getExternalStorageDirectory( ).getPath( ) + "/ty/S" + File.separator + "." + uid + File.separator;
                ImageLoader.getInstance( )
                        .displayImage(SDir + cityInfo.getBgImg( ), mPic);
            }
        });
        // This sets the final mark visibility. The type string minus 2 must equal 3 or 2, so "5"
        // or "4" shows it and "3" hides it. A null type hides it, and a non-numeric type throws
        // NumberFormatException.
        if(cityInfo.getTourrouteimgType() != null && (Integer.parseInt(cityInfo.getTourrouteimgType()) - 2 == 3
                || Integer.parseInt(cityInfo.getTourrouteimgType()) - 2 == 2)){
            mMark.setVisibility(View.VISIBLE);
        }else {
            mMark.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the layout listener in initData. getMeasur runs only after both hold real sizes.
     */
    int layoutWidth;
    int layoutHeight;

    // Places a clickable point marker for each picture at its relative position in the content layout
    private void getMeasur() {

        // Each picture with both proportions set gets an ImageView marker. The marker's id is
        // R.id.bg_my, so onClick routes its taps, and its tag holds the PictureInfo. Pictures
        // missing a proportion are skipped, and a null list adds nothing.
        if (cityInfo.getPicturepuInfo( ) != null) {
            int wf = 0;
            int hf = 0;
            for (PictureInfo pi : cityInfo.getPicturepuInfo( ))
                if (pi.picturepuX != null && pi.proportionY != null) {
                    ImageView mPoint = new ImageView(App.getInstance( ));
                    mPoint.setId(R.id.bg_my);
                    mPoint.setImageResource(R.drawable.point);
                    mPoint.setBackgroundResource(R.drawable.btn_def);
                    mPoint.setOnClickListener(this);
                    mPoint.setClickable(true);
                    mPoint.setTag(pi);
                    // All markers share one drawable, so only the first is measured. measure(0, 0)
                    // passes unspecified specs, which gives the drawable's natural size.
                    if (wf == 0 || hf == 0) {
                        mPoint.measure(0, 0);
                        wf = mPoint.getMeasuredWidth( );
                        hf = mPoint.getMeasuredHeight( );
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The margins center the marker on its proportional point. For example, width
                    // 1000, x 0.25 and marker width 40 give 250 - 20 = 230. wf / 2 is integer
                    // division, so a width of 41 also subtracts 20.
                    params.leftMargin = Double.valueOf(layoutWidth * pi.picturepuX.doubleValue( ) - wf / 2).intValue( );
                    params.topMargin = Double.valueOf(layoutHeight * pi.proportionY.doubleValue( ) - hf / 2).intValue( );
                    mLayoutContent.addView(mPoint, params);
                }
        }

    }

    /**
     * The annotation lists the five button ids bound by the ViewBinder. Markers reach this method
     * through setOnClickListener(this) in getMeasur.
     */
    @OnClick({R.id.btn_read, R.id.btn_close, R.id.btn_play, R.id.btn_more, R.id.btn_mark})
    @Override
    public void onClick(View v) {


        // ignore clicks that come within 600 ms of the previous one
        long now = System.currentTimeMillis( );
        // With the last accepted tap at 1000 ms, a tap at 1400 is dropped and one at 1600 is
        // accepted. Dropped taps do not move lastClickTime, so the window does not keep extending.
        if (now - lastClickTime >= 600) {
            lastClickTime = now;
        } else {
            return;
        }
        switch (v.getId( )) {
            case R.id.btn_mark:
                // Type "5" fetches the exhibit for the destination code. Type "4" opens
                // CityLine2UI with that code and an empty name. Other types do nothing. The button
                // is only visible for those two types.
                if (Integer.parseInt(cityInfo.getTourrouteimgType()) - 2 == 3) {
                    if (cityInfo.getDestCode() != null && cityInfo.getDestCode().length() > 0) {
                        getData(cityInfo.getDestCode());
                    }
                } else if (Integer.parseInt(cityInfo.getTourrouteimgType()) - 2 == 2) {
                    SSDestScsp dest = new SSDestScsp();
                    dest.scspdestName = "";
                    dest.scspdestCode = cityInfo.getDestCode();
                    startActivity(new Intent(getActivity(), CityLine2UI.class)
                            .putExtra("dest", dest));
                }
                break;
            case R.id.btn_play:
                // Without an audio path the play button does nothing.
                if (isCanPlay) {
                    ((MyLinesInfoUI) getActivity( )).showMp3View( );
                }
                break;
            case R.id.btn_close:
                mReadContrainer.setVisibility(View.GONE);
                break;
            case R.id.btn_read:
                // Opens the text panel with the stop's description. Status 1 hides More, and any
                // other or missing status shows it.
                if (cityInfo.getDesdescribe( ) != null && !"".equals(cityInfo.getDesdescribe( ))) {
                    mContent.setText(cityInfo.getDesdescribe( ));
                    mReadContrainer.setVisibility(View.VISIBLE);
                    if (cityInfo.getCkStatus( ) != null && Integer.parseInt(cityInfo.getCkStatus( )) == 1) {
                        btn_More.setVisibility(View.GONE);
                    } else {
                        btn_More.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_more:
                // With a marker selected, the picture's link type and code go into the NatDest.
                // Status 2 opens StoriesUI, status 3 opens StoryInfoUI with a Store copied from
                // the picture, and other statuses open nothing.
                if (selectedPicture != null) {
                    NatDest natDest = new NatDest( );
                    natDest.ncType = Integer.parseInt(selectedPicture.getLinkType( ));
                    natDest.natestCode = selectedPicture.getLinkCode( );
                    if (!TextUtils.isEmpty(selectedPicture.getCkStatus( )) && Integer.parseInt(selectedPicture.getCkStatus( )) == 2) {
                        getContext( ).startActivity(
                                new Intent(getContext( ), StoriesUI.class).putExtra("storyName", selectedPicture.getDestName( ))
                                        .putExtra("item.data", natDest));
                    } else if (!TextUtils.isEmpty(selectedPicture.getCkStatus( )) && Integer.parseInt(selectedPicture.getCkStatus( )) == 3) {
                        Store store = new Store( );
                        store.destinationTitle = selectedPicture.destinationTitle;
                        store.destinationContent = selectedPicture.destinationContent;
                        store.listImg = selectedPicture.listImg;
                        store.destPath = selectedPicture.destPath;
                        store.stroyId = selectedPicture.stroyId;
                        startActivity(StoryInfoUI.newIntent(store));
                    }
                } else {
                    NatDest natDest = new NatDest( );
                    // Without a marker, the route type is shifted up by 2, so type "3" becomes 5.
                    // The same status rule then applies to cityInfo.
                    natDest.ncType = Integer.parseInt(cityInfo.getTourrouteimgType( ))+2;
                    natDest.natestCode = cityInfo.getDestCode( );
                    if (cityInfo.getCkStatus( ) != null && Integer.parseInt(cityInfo.getCkStatus( )) == 2) {
                        getContext( ).startActivity(
                                new Intent(getContext( ), StoriesUI.class)
                                        .putExtra("storyName", cityInfo.getTitle( ))
                                        .putExtra("item.data", natDest));
                    } else if (cityInfo.getCkStatus( ) != null && Integer.parseInt(cityInfo.getCkStatus( )) == 3) {
                        Store store = new Store( );
                        store.destinationTitle = cityInfo.destinationTitle;
                        store.destinationContent = cityInfo.destinationContent;
                        store.listImg = cityInfo.listImg;
                        store.destPath = cityInfo.destPath;
                        store.stroyId = cityInfo.stroyId;
                        startActivity(StoryInfoUI.newIntent(store));
                    }
                }
                // Cleared on every More tap, so the next More without a new marker tap acts on
                // cityInfo.
                selectedPicture = null;
                break;
            case R.id.bg_my:
                // The tag was set in getMeasur, so it holds the PictureInfo of the tapped marker.
                selectedPicture = (PictureInfo) v.getTag( );
                mReadContrainer.setVisibility(View.VISIBLE);
                mContent.setText(selectedPicture.pictureIntroduce);
                if (selectedPicture != null && selectedPicture.pictureIntroduce != null) {
                    mContent.setText(selectedPicture.pictureIntroduce);
                }
                // Same rule as the read button: status 1 hides More; a missing status shows it.
                if (!TextUtils.isEmpty(selectedPicture.getCkStatus( )) && Integer.parseInt(selectedPicture.getCkStatus( )) == 1) {
                    btn_More.setVisibility(View.GONE);
                } else {
                    btn_More.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Holds the last successful exhibit response. It is written only in getData's callback.
     */
    NewDestBeen data = new NewDestBeen();

    /**
     * Posts the exhibit code with fixed language "zh" and flag parameters. Navigation waits for
     * the callback.
     */
    private void getData(String code) {
        Log.e("参数", "" + cityInfo.getDestCode());
        OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/exhibit.json")
                .params("exhibitCode", code)
                .params("langTname", "zh")
                .params("a", "0")
                .params("d", "1")
                .params("s", "1")
                .params("t", "1")
                .execute(new ObjCallback<NewDestBeen>(NewDestBeen.class) {
                    @Override
                    public void onSuccess(NewDestBeen resp) {
                        // Navigation happens only for an OK response whose data carries an exhibit
                        // code, while the page is still there. Flag 1 is passed to the exhibit
                        // screen.
                        boolean success = resp != null && resp.isOk() && isAdded();
                        if (success) {
                            data = resp;
                            Log.e("返回值", String.valueOf(resp.getData()));
                            if (resp.getData() != null && resp.getData().getExhibitCode() != null) {
                                android.content.Intent intent = new android.content.Intent(getContext(), NewExhibitsActivityUI.class);
                                intent.putExtra("ex", resp.getData());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
