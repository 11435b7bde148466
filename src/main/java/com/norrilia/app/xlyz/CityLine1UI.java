/*
 * Shows one scenic destination as a list: a header with banner images, description and a download
 * button for the destination's offline package, one row per tour route with its own download icon,
 * and a footer with grids of child and related destinations. onCreate reads the destination from
 * the intent, and reload posts it to the server. A successful response fills CityAdapter and
 * registers the two download receivers. Download clicks set flag, and POS for routes, before
 * checkWifiAndCallback, and clickCallback starts DownService from those values. When a broadcast
 * reports a finished path, the matching receiver marks the package as downloaded; for routes it
 * also unzips the package and stores a LinePathTable row.
 */
package com.norrilia.app.xlyz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrilia.app.xlyz.base.ImgAdapter;
import com.norrilia.app.xlyz.base.NoDoubleClickListener;
import com.norrilia.app.xlyz.base.ObjCallback;
import com.norrilia.app.xlyz.db.LinePathTable;
import com.norrilia.app.xlyz.entity.Lines;
import com.norrilia.app.xlyz.entity.NatDest;
import com.norrilia.app.xlyz.entity.SSDest;
import com.norrilia.app.xlyz.entity.SSDestScsp;
import com.norrilia.app.xlyz.entity.ScenicDest;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.entity.TourRoute;
import com.norrilia.app.xlyz.model.ScenicDestModel;
import com.norrilia.app.xlyz.model.StoryDireOfflineModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.framework.adapter.FastBaseAdapter;
import com.wl.android.framework.app.App;
import com.wl.android.service.DownService;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.utils.ZipUtils;
import com.wl.net.manmager.RetrofitManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class CityLine1UI extends BaseUI<ScenicDest> implements AdapterView.OnItemClickListener {
	/**
	 * List position of the route whose download icon was clicked last, counting the header row.
	 * clickCallback turns it into a route index with POS - 1, and DownloadReceiver2 uses it to
	 * find the row to update.
	 */
	private int POS;
	SSDest dest;
	String storyName;
	String zipPath;
	String lineZipPath;
	CityAdapter mAdapter;
	ScenicDest scenicDest;
	View mViewDownInfo;
	DownloadManager downloadManager;
	int flag = 0; // 1:下载故事线 2:下载线路
	DownloadReceiver downloadReceiver;
	DownloadReceiver2 downloadReceiver2;
	/**
	 * Both filters match the same action, so every broadcast reaches both receivers, and each one
	 * decides by comparing the path extra with its own stored path.
	 */
	IntentFilter filter = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");
	IntentFilter filter2 = new IntentFilter("DOWNLOAD.OVER.broadcast.receiver");

	private ListView mCitys;
	/**
	 * dataFileTemp is where the destination package's data.json is expected. dataFile is set to it
	 * only when that file is on disk and current, and is null otherwise. The two line fields do
	 * the same for a route zip.
	 */
	String dataFileTemp = null;
	String dataFile = null;
	String dataLinesFile = null;
	String dataLinesFileTemp = null;
	/**
	 * Slash-separated chain of destination codes from the screens above, added to the catalog
	 * path; the empty default keeps "null" out of that path.
	 */
	String Parent_ssdestCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dest = (SSDest) getIntent().getSerializableExtra("dest");
		Parent_ssdestCode = getIntent().getStringExtra("Parent_ssdestCode");
		if (Parent_ssdestCode == null) {
			Parent_ssdestCode = "";
		}
		setContentView(R.layout.ui_city_level1);

		mCitys = (ListView) findViewById(R.id.cities);
		mCitys.setOnItemClickListener(this);
		mAdapter = new CityAdapter(this);
		mCitys.setAdapter(mAdapter);

		initMenuDlg();

		// storyName keeps the intent's name. The title is later replaced by the server's name, but
		// storyName is what StoriesUI receives.
		setTitle(storyName = dest.ssdestName, Color.WHITE);

		downloadManager = DownloadService.getDownloadManager();

		reload();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A package marked downloaded whose data.json has since gone is fetched again, and the
		// adapter is refreshed.
		if (dataFile != null && !new File(dataFile).exists()) {
			reload();
		}
	}

	void reload() {
		// Last known coordinates saved in Hawk; 0.0 is sent when none are stored.
		double latItude = Hawk.get("latItude", 0.0);
		double longItude = Hawk.get("longItude", 0.0);
		OkGo.post(RetrofitManager.getInstance().getBaseUrl() + "api/scenicsp/scenicdest.json").params("ssdestCode", dest.ssdestCode).params("a", "0").params("d", "1")
				.params("s", "1").params("t", "1").params("latItude", latItude).params("longItude", longItude).tag(this).execute(new ObjCallback<ScenicDestModel>(ScenicDestModel.class) {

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
					public void onSuccess(ScenicDestModel resp) {
						// On a failed or empty response nothing changes, and the receivers stay
						// unregistered.
						if (resp != null && resp.isOk()) {
							setTitle(resp.data.ssdestName, Color.WHITE);
							String parentCode = getIntent().getStringExtra("Parent_ssdestCode");
							// Rebuilt from the intent extra, not from the current value, so
							// repeated reloads do not make it grow; e.g. the extra "/A" and the
							// code "B" give "/A/B".
							Parent_ssdestCode = (parentCode == null ? "" : parentCode) + "/" + resp.data.ssdestCode;
							mAdapter.setData(resp.data);
							scenicDest = resp.data;
							Log.e("线路==", resp.toString());
							// Registered once, after the first successful response; onDestroy
							// unregisters only the ones that are non-null.
							if (downloadReceiver == null) {
								registerReceiver(downloadReceiver = new DownloadReceiver(), filter);
							}
							if (downloadReceiver2 == null) {
								registerReceiver(downloadReceiver2 = new DownloadReceiver2(), filter2);
							}
						}
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only route rows are enabled, so position is at least 1, and getItem shifts it back to a
		// route index.
		TourRoute tr = mAdapter.getItem(position);
		startActivity(new Intent(this, CityInfoUI.class).putExtra("tr", tr));
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_tra_tao: {
			// Downloads need a logged-in user; anyone else is sent to LoginUI and the click does
			// nothing more.
			if (!App.getInstance().getLogin()) {
				App.showToastShort(R.string.tips_auth_download);
				startActivity(new Intent(this, LoginUI.class));
				break;
			}
			// 已经下载好
			if (dataFile != null && new File(dataFile).exists()) {
				((TextView) v.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
				v.findViewById(R.id.zip_size).setVisibility(View.GONE);
				// Once downloaded, the button is disabled and loses its listener.
				v.setClickable(false);
				v.setOnClickListener(null);
				break;
			}

			// 开始下载（集合）
			ScenicDest scenicDest = (ScenicDest) v.getTag();
			// The tag is the ScenicDest set in CityAdapter.getView. With no path, or with a size
			// of "0", there is nothing to download and the click is ignored.
			if (scenicDest != null && scenicDest.zipPath != null && scenicDest.zipPath.length() > 0 && !"0".equals(scenicDest.zipSize)) {
				// 任务已经存在，不需要重新添加
				if (downloadManager.getDownloadInfo(scenicDest.zipPath) != null) {
					App.showToastShort(R.string.tips_task_exists);
				}
				// 不存在，添加新任务
				else {
					// flag tells clickCallback which kind of download to start.
					flag = 1;
					checkWifiAndCallback(scenicDest);
				}
			}
		}
			break;

		case R.id.item_store: {
			Store store = (Store) v.getTag();
			startActivity(StoryInfoUI.newIntent(store));
		}
			break;
		}
	}

	@Override
	public void clickCallback(ScenicDest scenicDest) {
		// Only flag values 1 and 2 start a download, and flag keeps its last value between clicks.
		if (flag == 1) {
			startService(new Intent(this, DownService.class).putExtra("path", RetrofitManager.getInstance().getBaseUrl() + scenicDest.zipPath).putExtra("name", scenicDest.ssdestName));
		} else if (flag == 2) {
			// POS counts the header row, so the first route row, at position 1, maps to
			// tourRouteInfo index 0.
			startService(new Intent(this, DownService.class).putExtra("path", RetrofitManager.getInstance().getBaseUrl() + scenicDest.tourRouteInfo.get(POS - 1).zipPath)
					.putExtra("name", scenicDest.tourRouteInfo.get(POS - 1).tourrouteName).putExtra("pos", POS));
		}
	}

	static class NationAdapter extends FastBaseAdapter<SSDestScsp> {

		NationAdapter(Context mContext, List<SSDestScsp> list) {
			super(mContext, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflate(R.layout.item_line_ss, parent);
			}
			SSDestScsp dest = getItem(position);
			TextView nation = (TextView) convertView.findViewById(R.id.nation);
			nation.setText(dest.scspdestName);
			TextView otherName = (TextView) convertView.findViewById(R.id.otherNameTV);
			// Recycled rows are cleared when the alias is null or empty, so an old alias never
			// shows.
			if (dest.scspdestAlias != null && !dest.scspdestAlias.equalsIgnoreCase("")) {
				otherName.setText(dest.scspdestAlias + "");
			} else {
				otherName.setText("");
			}
			return convertView;
		}
	}

	/**
	 * Adapter for the main list. Position 0 is the header built from dest, positions 1 to n show
	 * the n tour routes, and position n + 1 is the footer with the child and related destination
	 * grids.
	 */
	class CityAdapter extends FastBaseAdapter<TourRoute> implements AdapterView.OnItemClickListener, View.OnClickListener {

		int count = 0;
		/**
		 * Before setData runs, count is 0 and the list is empty. setData then sets count to the
		 * number of routes plus 2 and last to the footer position.
		 */
		int last = 1;

		ScenicDest dest;

		public CityAdapter(Context mContext) {
			super(mContext, null);
		}

		public void setData(ScenicDest dest) {
			this.dest = dest;
			notifyDataSetChanged(dest.tourRouteInfo);
		}

		@Override
		public void notifyDataSetChanged(List<TourRoute> list) {
			// e.g. 3 routes give count 5 and last 4, so positions 1 to 3 are the routes.
			count = list.size() + 2;
			last = count - 1;
			super.notifyDataSetChanged(list);
		}

		@Override
		public boolean isEnabled(int position) {
			// Only route rows are clickable; header and footer return false.
			return getItemViewType(position) == 1;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public TourRoute getItem(int position) {
			// Subtracts the header row, so position 1 returns the first route.
			return super.getItem(position - 1);
		}

		@Override
		public int getItemViewType(int position) {
			// last is tested first, so with no routes (count 2, last 1) position 1 is the footer
			// and not a route.
			return position == last ? 2 : position > 0 ? 1 : 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			GridView mNations;
			final int type = getItemViewType(position);

			ImageView mImg;
			// Header and footer contents are set only when a view is inflated. A recycled
			// convertView keeps what it showed before; only route rows are rebound below.
			if (convertView == null) {
				if (type == 1) {
					convertView = inflate(R.layout.item_line, parent);
				} else if (type == 2) {
					convertView = inflate(R.layout.item_lines1, parent);

					// Child destinations fill line2_grid through Line1Adapter, whose items open a
					// nested CityLine1UI; the section is hidden when there are none.
					if (dest.ssDestAchildInfo == null || dest.ssDestAchildInfo.size() <= 0) {
						convertView.findViewById(R.id.ll_line11).setVisibility(View.GONE);
					} else {
						convertView.findViewById(R.id.ll_line11).setVisibility(View.VISIBLE);
						mNations = (GridView) convertView.findViewById(R.id.line2_grid);
						mNations.setAdapter(new Line1Adapter(getContext(), dest.ssDestAchildInfo));
					}

					// Related destinations fill the nations grid, whose clicks come to this
					// adapter's onItemClick.
					if (dest.ssdestScsp == null || dest.ssdestScsp.size() <= 0) {
						view = convertView.findViewById(R.id.name);
						view.setVisibility(View.GONE);
					} else {
						view = convertView.findViewById(R.id.name);
						view.setVisibility(View.VISIBLE);
						mNations = (GridView) convertView.findViewById(R.id.nations);
						mNations.setOnItemClickListener(this);
						mNations.setAdapter(new NationAdapter(getContext(), dest.ssdestScsp));
					}

				} else {
					convertView = inflate(R.layout.item_line_header, parent);

					if (dest.tourRouteInfo == null || dest.tourRouteInfo.size() < 1) {
						view = convertView.findViewById(R.id.lbl_recomand);
						view.setVisibility(View.GONE);
					} else {
						view = convertView.findViewById(R.id.lbl_recomand);
						view.setVisibility(View.VISIBLE);
					}

					List<String> imgs = new ArrayList<String>();
					RollPagerView mRollViewPager = (RollPagerView) convertView.findViewById(R.id.pic);
					// 设置提示视图
					mRollViewPager.setHintView(null);
					mRollViewPager.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {

						@Override
						public void onItemClick(int position) {
						}
					});
					// Up to six banner images, in field order, with empty ones skipped.
					if (!TextUtils.isEmpty(dest.ssdestBanimg)) {
						imgs.add(dest.ssdestBanimg);
					}
					if (!TextUtils.isEmpty(dest.ssdestBanimg2)) {
						imgs.add(dest.ssdestBanimg2);
					}
					if (!TextUtils.isEmpty(dest.ssdestBanimg3)) {
						imgs.add(dest.ssdestBanimg3);
					}
					if (!TextUtils.isEmpty(dest.ssdestBanimg4)) {
						imgs.add(dest.ssdestBanimg4);
					}
					if (!TextUtils.isEmpty(dest.ssdestBanimg5)) {
						imgs.add(dest.ssdestBanimg5);
					}
					if (!TextUtils.isEmpty(dest.ssdestBanimg6)) {
						imgs.add(dest.ssdestBanimg6);
					}

					mRollViewPager.setAdapter(new ImgAdapter(imgs));

					TextView mName = (TextView) convertView.findViewById(R.id.name);
					TextView mDesr = (TextView) convertView.findViewById(R.id.desr);
					{
						// Kept so that DownloadReceiver can update this button later.
						mViewDownInfo = convertView.findViewById(R.id.btn_tra_tao);
						// Absolute URL of the package; DownloadReceiver compares broadcast paths
						// with it.
						zipPath = RetrofitManager.getInstance().getBaseUrl() + dest.zipPath;
						String tname = Hawk.get("lang.key", "zh");

						String uid;
						// uid is empty when logged out; otherwise it is the Hawk value "a", with
						// ".temp" as the default. It picks the per-user hidden folder.
						if (!App.getInstance().getLogin()) {
							uid = "";
						} else {
							uid = Hawk.get("a", ".temp");
						}
						String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/catalog/";

						// Expected path:
						// catalog/<language>/<natestCode>/<cityCode><Parent_ssdestCode>/data.json,
						// with the language read from Hawk and "zh" as the default.
						dataFileTemp = SDir + tname + File.separator + dest.natestCode + File.separator + dest.cityCode + Parent_ssdestCode + "/data.json";
						// Three button states follow: already downloaded (possibly outdated),
						// downloadable, and nothing to download.
						if (new File(dataFileTemp).exists()) {
							dataFile = dataFileTemp;
							((TextView) convertView.findViewById(R.id.down)).setText(R.string.lbl_downloaded);
							((TextView) convertView.findViewById(R.id.zip_size)).setText("(" + dest.getZipSize() + ")");
							mViewDownInfo.setOnClickListener(null);
							// A size of "0M" hides the button; INVISIBLE still keeps its space in
							// the layout.
							if (dest.getZipSize().contentEquals("0M")) {
								mViewDownInfo.setVisibility(View.INVISIBLE);
							}else {
								mViewDownInfo.setVisibility(View.VISIBLE);
							}
							if (dest.zipPath != null && dest.zipPath.length() > 1) {
								// Any exception in this check is printed, and the header keeps its
								// downloaded state.
								try {
									String dataJson = TxtFileUtils.ReadTxtFile(dataFileTemp);
									StoryDireOfflineModel storyDireOfflineModel = new Gson().fromJson(dataJson, StoryDireOfflineModel.class);
									Log.d("T6", "version2 ：" + storyDireOfflineModel.version);
									// The version is the text between the last "_" and the last
									// "." of the URL, e.g. ".../city_12.zip" gives "12". A
									// different version in data.json clears dataFile and turns the
									// button into an update button.
									String version = zipPath.substring(zipPath.lastIndexOf("_") + 1, zipPath.lastIndexOf("."));
									Log.d("T6", "version1 ：" + version);
									if (!version.equals(storyDireOfflineModel.version)) {
										dataFile = null;
										mViewDownInfo.setOnClickListener(CityLine1UI.this);
										mViewDownInfo.setTag(dest);
										((TextView) convertView.findViewById(R.id.down)).setText(R.string.lbl_update_download);
										((TextView) convertView.findViewById(R.id.zip_size)).setText("(" + dest.getZipSize() + ")");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else if (!"0".equals(dest.zipSize) && dest.zipPath != null && dest.zipPath.length() >= 1) {
							// Clicks go to CityLine1UI.click, which reads the ScenicDest from the
							// tag.
							mViewDownInfo.setOnClickListener(CityLine1UI.this);
							mViewDownInfo.setTag(dest);
							((TextView) convertView.findViewById(R.id.zip_size)).setText("(" + dest.getZipSize() + ")");
						} else {
							((TextView) convertView.findViewById(R.id.down)).setVisibility(View.INVISIBLE);
							((TextView) convertView.findViewById(R.id.zip_size)).setVisibility(View.INVISIBLE);
							mViewDownInfo.setOnClickListener(null);
						}
					}
					// btn_more opens the map, while name and description open the stories screen;
					// see onClick.
					convertView.findViewById(R.id.btn_more).setOnClickListener(this);
					convertView.findViewById(R.id.name).setOnClickListener(this);
					convertView.findViewById(R.id.desr).setOnClickListener(this);
					mName.setText(dest.ssdestName);
					mDesr.setText(dest.ssdestDescribe);
				}
			}
			LinearLayout downImg;
			boolean isDownImgVisiable = true;
			// Only route rows, type 1, are rebound on every call.
			switch (type) {
			case 2:
				break;
			case 1: {

				String fileName = "";
				// The file name is the last segment of the route zip path once backslashes become
				// slashes, e.g. "a\\r.zip" gives "r.zip". A path with no separator leaves it
				// empty.
				String lineZipPath = dest.tourRouteInfo.get(position - 1).zipPath;
				if (lineZipPath != null) {
					String[] temp = lineZipPath.replaceAll("\\\\", "/").split("/");
					if (temp.length > 1) {
						fileName = temp[temp.length - 1];
					}
				}

				// Route zips sit directly under ty/S on external storage, by file name.
				final String dataLinesFileTemp = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + fileName;
				File file = new File(dataLinesFileTemp);
				long size = 0;
				// Integer.MAX_VALUE marks the expected size as unknown, so only existence is
				// checked.
				size = Integer.MAX_VALUE;
				String tmp = dest.tourRouteInfo.get(position - 1).zipSize;
				if (!TextUtils.isEmpty(tmp)) {
					if (tmp.toUpperCase().endsWith("MB")) {
						// The number is truncated before scaling, e.g. "2.5MB" gives 2 × 1024 ×
						// 1024 = 2097152 bytes. Sizes in any other unit stay unknown.
						size = (long) (Double.parseDouble(tmp.substring(0, tmp.length() - 2))) * 1024 * 1024;
					} else if (tmp.toUpperCase().endsWith("KB")) {
						size = (long) (Double.parseDouble(tmp.substring(0, tmp.length() - 2))) * 1024;
					}
				}
				// A missing zip, or one shorter than expected, is deleted (a no-op when missing)
				// and the icon stays. A complete one is unzipped into the user folder each time
				// the row is bound, and a successful unzip hides the icon.
				if (!file.exists() || (size != Integer.MAX_VALUE && file.length() < size)) {
					file.delete();
				} else {
					String uid;
					// Unlike the header, this ignores login state and always uses the Hawk value
					// "a".
					uid = Hawk.get("a", ".temp");
					String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;
					try {
						ZipUtils.upZipFile(file, SDir);
						isDownImgVisiable = false;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				TourRoute tr = getItem(position);

				mImg = (ImageView) convertView.findViewById(R.id.pic);
				downImg = (LinearLayout) convertView.findViewById(R.id.downImg);
				try {

					// The icon shows only for routes with a zip path. Its visibility is left as it
					// was when zipSize is empty.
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

				} catch (Exception e) {

					e.printStackTrace();
				}
				ImageLoader.getInstance().displayImage(tr.tourrouteImg + "", mImg);

				// Each bind sets a new listener, which captures this row's position and target
				// file.
				downImg.setOnClickListener(new NoDoubleClickListener() {

					@Override
					public void onClick() {
						if (!App.getInstance().getLogin()) {
							App.showToastShort(R.string.tips_auth_download);
							startActivity(new Intent(CityLine1UI.this, LoginUI.class));
						} else {
							// POS is stored before the checks so that clickCallback and
							// DownloadReceiver2 know which row the download belongs to.
							POS = position;
							// 已经下载好
							if (dataLinesFileTemp.equals(dataLinesFile) && new File(dataLinesFile).exists()) {
								App.showToastShort(R.string.lbl_downloaded);
							} else

							// 开始下载（集合）
							if (scenicDest.tourRouteInfo.get(position - 1) != null && scenicDest.tourRouteInfo.get(position - 1).zipPath != null
									&& scenicDest.tourRouteInfo.get(position - 1).zipPath.length() > 0 && !"0".equals(scenicDest.tourRouteInfo.get(position - 1).zipSize)) {
								// 任务已经存在，不需要重新添加
								if (downloadManager.getDownloadInfo(scenicDest.tourRouteInfo.get(position - 1).zipPath) != null) {
									App.showToastShort(R.string.tips_task_exists);
								}
								// 不存在，添加新任务
								else {
									// These activity fields let DownloadReceiver2 match the
									// finished path and find the local zip.
									flag = 2;
									CityLine1UI.this.lineZipPath = scenicDest.tourRouteInfo.get(position - 1).zipPath;
									CityLine1UI.this.dataLinesFileTemp = dataLinesFileTemp;
									checkWifiAndCallback(scenicDest);
								}
							}
						}

					}
				});
			}
				break;

			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final Adapter obj = parent.getAdapter();
			// Only the nations grid registers this listener; the child grid handles clicks through
			// Holder.go.
			if (obj instanceof NationAdapter) {
				final NationAdapter adapter = (NationAdapter) obj;
				final SSDestScsp dest = adapter.getItem(position);
				getContext().startActivity(new Intent(getContext(), CityLine2UI.class).putExtra("dest", dest).putExtra("flag", 0));
			} else if (obj instanceof Line1Adapter) {
			}
		}

		@Override
		public void onClick(View v) {
			// dataFile is null unless the current package is on disk, and in that case StoriesUI
			// gets no offline file. The NatDest carries type 3 and this destination's code.
			if (v.getId() == R.id.name || v.getId() == R.id.desr) {
				NatDest natDest = new NatDest();
				natDest.ncType = 3;
				natDest.natestCode = dest.ssdestCode;
				getContext().startActivity(new Intent(getContext(), StoriesUI.class).putExtra("storyName", storyName).putExtra("dataFile", dataFile).putExtra("item.data", natDest));
				return;
			}
			// Any other view with this listener, here btn_more, opens the map screen with the
			// absolute map URL.
			getContext().startActivity(new Intent(getContext(), CityLine1MapUI.class).putExtra("name", dest.ssdestName).putExtra("map", RetrofitManager.getInstance().getBaseUrl() + dest.scenicmapUri));
		}
	}

	/**
	 * Fills the child-destination grid. Each inflated item gets a Holder, bound once by
	 * ButterKnife and reused through the view tag.
	 */
	class Line1Adapter extends FastBaseAdapter<SSDest> {

		Line1Adapter(Context mContext, List<SSDest> list) {
			super(mContext, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflate(R.layout.item_city_level2, parent);
				ButterKnife.bind(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Even positions show space1 and odd positions space2, and the other one is hidden.
			if (position % 2 == 0) {
				holder.space1.setVisibility(View.VISIBLE);
				holder.space2.setVisibility(View.GONE);
			} else {
				holder.space2.setVisibility(View.VISIBLE);
				holder.space1.setVisibility(View.GONE);
			}

			SSDest dest = getItem(position);
			// Set on every bind, so go opens the destination the view shows now, not the one the
			// view was first made for.
			holder._dest = dest;
			holder.mName.setText(dest.ssdestName);
			if (dest.ssdestAlias != null && !dest.ssdestAlias.equalsIgnoreCase("")) {
				holder.mOtherName.setText(dest.ssdestAlias + "");
			} else {
				holder.mOtherName.setText("");
			}
			ImageLoader.getInstance().displayImage(dest.ssdestListimg + "", holder.mImg);
			holder.mBar.setRating(Float.valueOf(dest.ssdestReindex));
			return convertView;
		}

		class Holder {
			@Bind(R.id.space1)
			View space1;
			@Bind(R.id.space2)
			View space2;
			SSDest _dest;
			@Bind(R.id.item_name)
			TextView mName;
			@Bind(R.id.item_OtherName)
			TextView mOtherName;
			@Bind(R.id.pic)
			ImageView mImg;
			@Bind(R.id.xj)
			RatingBar mBar;

			@OnClick(R.id.ll)
			void go() {
				// Copies all current extras, then replaces dest and Parent_ssdestCode. The nested
				// screen's reload then adds its own code to the chain.
				startActivity(new Intent(App.getInstance(), CityLine1UI.class).putExtras(getIntent()).putExtra("dest", _dest).putExtra("Parent_ssdestCode", Parent_ssdestCode));
			}
		}
	}

	class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// This receiver and DownloadReceiver2 both get every broadcast on this action; the
			// path decides which one acts.
			if (intent != null && intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
				final String path = intent.getStringExtra("path");
				// Accepts either the stored URL itself or the base URL put in front of it.
				if (path != null && (path.equals(zipPath) || path.equals(RetrofitManager.getInstance().getBaseUrl() + zipPath))) {
					// Makes the package available to StoriesUI. The view change is posted to the
					// button's message queue.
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
				}
			}
		}
	}

	class DownloadReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && intent.getAction().equals("DOWNLOAD.OVER.broadcast.receiver")) {
				final String path = intent.getStringExtra("path");

				// lineZipPath is relative, so the base-URL form matches the URL that clickCallback
				// gives DownService.
				if (path != null && (path.equals(lineZipPath) || path.equals(RetrofitManager.getInstance().getBaseUrl() + lineZipPath))) {
					dataLinesFile = dataLinesFileTemp;
					// Turns the list position into a visible-child index, e.g. POS 5 with first
					// visible position 3 gives child 2. A row off screen gives null and is
					// skipped.
					int postion = POS;
					if (postion != -1) {
						// the row may be scrolled out of view
						View child = mCitys.getChildAt(postion - mCitys.getFirstVisiblePosition());
						if (child != null) {
							child.findViewById(R.id.downImg).setVisibility(View.GONE);
						}
					}

					String fileName = "";
					if (lineZipPath != null) {
						String[] temp = lineZipPath.replaceAll("\\\\", "/").split("/");
						if (temp.length > 1) {
							fileName = temp[temp.length - 1];
						}
					}
					// The data.json read here is at the root of the user folder, the same folder
					// getView unzips route zips into.
					String uid = Hawk.get("a", ".temp");
					String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator;
					File file = new File(SDir + File.separator + "data.json");

					if (file.exists()) {
						String dataJson = TxtFileUtils.ReadTxtFile(file.getAbsolutePath());
						Lines mylines = new Gson().fromJson(dataJson, Lines.class);
						// Rows with the same line code are deleted first, which keeps one
						// LinePathTable row per line.
						DataSupport.deleteAll(LinePathTable.class, "lineId = ?", mylines.getCode());
						LinePathTable table = new LinePathTable();
						table.setLineId(mylines.getCode());
						table.setLineName(mylines.getDestPath());
						table.setLineZipName(fileName);
						table.setJson(dataJson);
						String zipSDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator + "lines" + File.separator + mylines.getCode();
						table.setLineListImg(zipSDir + File.separator + mylines.getListImg());
						// The local zip under ty/S is unpacked into lines/<code>, and the row is
						// saved only when unpacking succeeds.
						String zipPath = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + fileName;
						try {
							ZipUtils.upZipFile(new File(zipPath), zipSDir);
							table.save();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops pending reload requests tagged with this activity.
		OkGo.getInstance().cancelTag(this);
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		if (downloadReceiver2 != null) {
			unregisterReceiver(downloadReceiver2);
		}
		super.onDestroy();
	}
}
