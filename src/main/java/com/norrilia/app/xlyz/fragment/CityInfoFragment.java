/*
 * Shows one page of city information from a BaseCityInfo passed in the arguments, with buttons and
 * tappable point markers drawn over a picture. initData fills the title, audio, read, mark and
 * arrow views, loads the background, and after the first layout getMeasur adds markers at
 * positions proportional to the content size. Every tap ends in onClick, which shows a text panel,
 * asks the hosting CityInfoUI to play audio, or opens route, exhibit and story screens.
 * selectedPictureInfo, set by a marker tap, decides whether "more" follows the marker or the city,
 * and getData fetches an exhibit before opening its screen.
 */
package com.norrilia.app.xlyz.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.norrilia.app.xlyz.CityInfoUI;
import com.norrilia.app.xlyz.CityLine2UI;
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
import com.wl.android.framework.app.App;
import com.wl.net.manmager.RetrofitManager;

public class CityInfoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Assigned from the "tr" argument in initData; getMeasur and onClick read it, so they rely on
	 * initData having run.
	 */
	BaseCityInfo cityInfo;

	@Bind(R.id.read_contrainer)
	View mReadContrainer;
	@Bind(R.id.arrow)
	ImageView mArrow;
	@Bind(R.id.l_content)
	RelativeLayout mLayoutContent;
	@Bind(R.id.tip)
	TextView mTip;
	@Bind(R.id.content)
	TextView mContent;
	@Bind(R.id.content_iv)
	ImageView contentIv;
	@Bind(R.id.pic)
	ImageView mPic;
	@Bind(R.id.btn_read)
	ImageView mRead;
	/**
	 * True only when the page has an audio path; btn_play checks it before asking the activity to
	 * play.
	 */
	boolean isCanPlay = false;

	@Bind(R.id.btn_play)
	ImageView mPlayAudio;
	@Bind(R.id.btn_mark)
	ImageView mMark;
	@Bind(R.id.btn_more)
	TextView btn_More;
	/**
	 * The marker last tapped, or null; it decides whose link "more" follows.
	 */
	PictureInfo selectedPictureInfo;

	/**
	 * Size of mLayoutContent taken once in the first global layout pass; getMeasur scales marker
	 * positions by it.
	 */
	int viewWidth;
	int viewHeight;
	/**
	 * Starting at creation time means clicks within 600 ms of the fragment being built are dropped
	 * too.
	 */
	long lastClickTime = System.currentTimeMillis();

	/**
	 * Stores the info under "tr", the key initData reads back, so a fragment built without this
	 * method has no arguments to read.
	 */
	public static CityInfoFragment newInstance(BaseCityInfo tr) {
		CityInfoFragment fragment = new CityInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("tr", tr);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Binding right after inflation fills every @Bind field before initData uses them.
		View view = inflater.inflate(R.layout.item_city_info, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	public boolean isCanPlay() {
		return isCanPlay;
	}

	@Override
	protected void initData() {

		// Sizes are zero until layout, so marker placement waits for the first pass and the
		// listener removes itself so markers are added once; by then cityInfo, assigned below in
		// this same call, is set.
		mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				viewWidth = mLayoutContent.getWidth();
				viewHeight = mLayoutContent.getHeight();
				mLayoutContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				getMeasur();
			}
		});

		cityInfo = (BaseCityInfo) getArguments().getSerializable("tr");
		if (cityInfo.getTitle() == null || "".equals(cityInfo.getTitle())) {
			mTip.setVisibility(View.GONE);
		} else {
			mTip.setText(cityInfo.getTitle());
		}
		// An audio path turns on play; either way the hosting activity, which must be a CityInfoUI
		// or the cast throws, is told whether to show its player.
		if (!TextUtils.isEmpty(cityInfo.getAudioPath())) {
			mPlayAudio.setVisibility(View.VISIBLE);
			isCanPlay = true;
			((CityInfoUI) getActivity()).showMp3View(cityInfo);
			((CityInfoUI) getActivity()).showMp3View(true);
		} else {
			((CityInfoUI) getActivity()).showMp3View(false);
		}
		if (cityInfo.getDesdescribe() != null && cityInfo.getDesdescribe().length() > 0) {
			mRead.setVisibility(View.VISIBLE);
		}
		if (cityInfo.getTourrouteimgType() == null || cityInfo.getDestCode() == null) {
			mMark.setVisibility(View.GONE);
		} else
			mMark.setVisibility(View.VISIBLE);
		// imgDir 1 to 4 picks one of four arrow images; any other value leaves the arrow as the
		// layout sets it.
		if (cityInfo.getImgDir() != null) {
			switch (cityInfo.getImgDir()) {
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
		// Posting defers the image load until the view has been attached and laid out.
		mPic.post(new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().displayImage(cityInfo.getBgImg() + "", mPic);
			}
		});
		// This block runs last, so it sets the final mark visibility. Types 2 and 3 are the two
		// cases btn_mark handles; without a type the mark stays hidden.
		if (cityInfo.getTourrouteimgType() != null && (Integer.parseInt(cityInfo.getTourrouteimgType()) == 3 || Integer.parseInt(cityInfo.getTourrouteimgType()) == 2)) {
			mMark.setVisibility(View.VISIBLE);
		} else {
			mMark.setVisibility(View.GONE);

		}
	}

	/**
	 * Adds one clickable marker per PictureInfo that has both proportions, centred at that
	 * fraction of the content size. Example: viewWidth 1000, picturepuX 0.3 and a 40-pixel-wide
	 * marker give leftMargin 1000 * 0.3 - 20 = 280. Entries with a missing coordinate are skipped.
	 */
	private void getMeasur() {
		if (cityInfo.getPicturepuInfo() != null) {
			int markWidth = 0;
			int markHeight = 0;
			for (PictureInfo data : cityInfo.getPicturepuInfo()) {
				if (data.picturepuX != null && data.proportionY != null) {
					ImageView point = new ImageView(App.getInstance());
					// All markers share the id bg_my, which is how onClick tells them from the
					// buttons; the tag carries the marker's PictureInfo.
					point.setId(R.id.bg_my);
					point.setImageResource(R.drawable.point);
					point.setBackgroundResource(R.drawable.btn_def);
					point.setOnClickListener(this);
					point.setClickable(true);
					point.setTag(data);
					// Every marker uses the same drawables, so only the first is measured with
					// unspecified specs (0, 0) and its size reused.
					if (markWidth == 0 || markHeight == 0) {
						point.measure(0, 0);
						markWidth = point.getMeasuredWidth();
						markHeight = point.getMeasuredHeight();
					}
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// markWidth / 2 is integer division (41 gives 20), and intValue truncates the
					// result toward zero.
					params.leftMargin = Double.valueOf(viewWidth * data.picturepuX -
							markWidth / 2).intValue();
					params.topMargin = Double.valueOf(viewHeight *
							data.proportionY - markHeight / 2).intValue();
					mLayoutContent.addView(point, params);
				}

			}
		}
	}

	@Override
	@OnClick({R.id.btn_read, R.id.btn_close,

			R.id.btn_play, R.id.btn_mark, R.id.btn_more})
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// Ignore clicks that come within 600 ms of the previous one
		if (now - lastClickTime < 600) return;
		// Only accepted clicks move the window: taps at 500, 1000, 1500 and 2000 ms after creation
		// let through just 1000 and 2000.
		lastClickTime = now;
		switch (v.getId()) {
			case R.id.btn_read:
				// lastClickTime is already updated here, so even a read click that does nothing
				// starts a new 600 ms window.
				if (cityInfo.getDesdescribe() == null || "".equals(cityInfo.getDesdescribe())) {
					return;
				}
				mContent.setText(cityInfo.getDesdescribe());
				mReadContrainer.setVisibility(View.VISIBLE);
				// The picture slot belongs to markers, so it is hidden while the panel shows the
				// city text.
				contentIv.setVisibility(View.GONE);
				// ckStatus 1 hides "more". In the more handler, 2 opens StoriesUI, 3 opens
				// StoryInfoUI, and any other value, or none, does nothing.
				if (cityInfo.getCkStatus() != null && Integer.parseInt(cityInfo.getCkStatus()) == 1) {
					btn_More.setVisibility(View.GONE);
				} else {
					btn_More.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btn_close:
				// Only hides the panel; selectedPictureInfo is cleared solely by the more handler.
				mReadContrainer.setVisibility(View.GONE);
				break;
			case R.id.btn_play:
				if (isCanPlay) {
					((CityInfoUI) getActivity()).showMp3View();
				}
				break;
			case R.id.btn_mark:
				// Type 3 looks up the exhibit by destCode over the network; type 2 opens the route
				// screen directly.
				if (Integer.parseInt(cityInfo.getTourrouteimgType()) == 3) {
					if (cityInfo.getDestCode() != null && cityInfo.getDestCode().length() > 0)
						getData(cityInfo.getDestCode());
				} else if (Integer.parseInt(cityInfo.getTourrouteimgType()) == 2) {
					SSDestScsp dest = new SSDestScsp();
					dest.scspdestName = "";
					dest.scspdestCode = cityInfo.getDestCode();
					startActivity(new Intent(getActivity(), CityLine2UI.class).putExtra("dest", dest));
				}
				break;
			case R.id.btn_more:


				// After a marker tap its link type and code are used; otherwise the page's own
				// route type and code.
				if (selectedPictureInfo != null) {
					NatDest natData = new NatDest();
					natData.ncType = Integer.parseInt(selectedPictureInfo.getLinkType());
					natData.natestCode = selectedPictureInfo.getLinkCode();
					if (!TextUtils.isEmpty(selectedPictureInfo.getCkStatus()) && Integer.parseInt(selectedPictureInfo.getCkStatus()) == 2) {
						getContext().startActivity(new Intent(getContext(), StoriesUI.class).putExtra("storyName", selectedPictureInfo.getDestName()).putExtra("item.data", natData));
					} else if (!TextUtils.isEmpty(selectedPictureInfo.getCkStatus()) && Integer.parseInt(selectedPictureInfo.getCkStatus()) == 3) {
						Store store = new Store();
						store.destinationTitle = selectedPictureInfo.destinationTitle;
						store.destinationContent = selectedPictureInfo.destinationContent;
						store.listImg = selectedPictureInfo.listImg;
						store.destPath = selectedPictureInfo.destPath;
						store.stroyId = selectedPictureInfo.stroyId;
						startActivity(StoryInfoUI.newIntent(store));
					}


				} else {
					NatDest natData = new NatDest();
					// The route type is offset by 2 to form ncType, so type 3 gives 5 and type 2
					// gives 4.
					natData.ncType = Integer.parseInt(cityInfo.getTourrouteimgType()) + 2;
					natData.natestCode = cityInfo.getDestCode();
					if (cityInfo.getCkStatus() != null && Integer.parseInt(cityInfo.getCkStatus()) == 2) {
						getContext().startActivity(new Intent(getContext(), StoriesUI.class).putExtra("storyName", cityInfo.getTitle()).putExtra("item.data", natData));
					} else if (cityInfo.getCkStatus() != null && Integer.parseInt(cityInfo.getCkStatus()) == 3) {
						Store store = new Store();
						store.destinationTitle = cityInfo.destinationTitle;
						store.destinationContent = cityInfo.destinationContent;
						store.listImg = cityInfo.listImg;
						store.destPath = cityInfo.destPath;
						store.stroyId = cityInfo.stroyId;
						startActivity(StoryInfoUI.newIntent(store));
					}
				}

				// Cleared whichever branch ran, so the next "more" uses the city info unless
				// another marker is tapped first.
				selectedPictureInfo = null;
				break;
			case R.id.bg_my:
				selectedPictureInfo = (PictureInfo) v.getTag();
				mReadContrainer.setVisibility(View.VISIBLE);
				mContent.setText(selectedPictureInfo.pictureIntroduce);
				if (selectedPictureInfo != null) {
					if (selectedPictureInfo.pictureIntroduce != null) {
						mContent.setText(selectedPictureInfo.pictureIntroduce);
					}
				}
				// contentIv shows the marker's picture only when it has an image path.
				if (TextUtils.isEmpty(selectedPictureInfo.picturepuImg)) {
					contentIv.setVisibility(View.GONE);
				} else {
					contentIv.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(selectedPictureInfo.picturepuImg + "", contentIv);
				}
				// As for the city text, only ckStatus 1 hides "more"; an empty status shows it.
				if (!TextUtils.isEmpty(selectedPictureInfo.getCkStatus())) {
					if (Integer.parseInt(selectedPictureInfo.getCkStatus()) == 1) {
						btn_More.setVisibility(View.GONE);
					} else {
						btn_More.setVisibility(View.VISIBLE);
					}
				} else {
					btn_More.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Holds the last ok exhibit reply; only getData writes it.
	 */
	NewDestBeen data = new NewDestBeen();

	/**
	 * Posts the exhibit code with fixed fields to the exhibit endpoint under the configured base
	 * URL; the reply arrives later in the callback.
	 */
	private void getData(String exhibitCode) {

		Log.e("参数", cityInfo.getDestCode() + "");
		OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/exhibit.json")
				.params("exhibitCode", exhibitCode)
				.params("langTname", "zh")//语言
				.params("a", "0")
				.params("d", "1")
				.params("s", "1").params("t", "1")
				.execute(new ObjCallback<NewDestBeen>(NewDestBeen.class) {
					@Override
					public void onSuccess(NewDestBeen resp) {
						// A reply that comes after the page is gone opens nothing.
						if (resp != null && isAdded()) {
							// Only an ok reply whose data has an exhibit code opens
							// NewExhibitsActivityUI, with the data as "ex" and flag 1; any other
							// reply opens nothing.
							if (resp.isOk()) {
								data = resp;
								Log.e("返回值", String.valueOf(resp.getData()));
								if (resp.getData() != null) {
									if (resp.getData().getExhibitCode() != null) {
										Intent intent = new Intent(getContext(), NewExhibitsActivityUI.class);
										intent.putExtra("ex", resp.getData());
										intent.putExtra("flag", 1);
										startActivity(intent);
									}
								}
							}
						}
					}
				});
	}
}
