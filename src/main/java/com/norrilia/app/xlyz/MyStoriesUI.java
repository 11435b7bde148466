/*
 * Lists offline stories found in data.json files under the user's catalog folder for the current
 * language, and deletes selected ones from disk and from finished downloads. reload clears all
 * state and calls getOffline, which walks the folder tree. It fills stores with one entry per uuid
 * for the adapter and mListStory with every entry found. deleteAll removes zips and the whole
 * data.json of each fully selected group with its finished download tasks. It rewrites data.json
 * files to drop stories picked within partly selected groups, then calls reload.
 */
package com.norrilia.app.xlyz;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.norrilia.app.xlyz.adapter.MyStoryAdapter;
import com.norrilia.app.xlyz.entity.Store;
import com.norrilia.app.xlyz.entity.StoryDire;
import com.norrilia.app.xlyz.model.StoryDireOfflineModel;
import com.orhanobut.hawk.Hawk;
import com.wl.android.utils.TxtFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class MyStoriesUI extends BaseUI {
    @Bind(R.id.list)
    ListView mListView;
    MyStoryAdapter mAdapter;
    @Bind(R.id.ll_cb)
    CheckBox mCbAll;
    /**
     * Backs the adapter and holds each story uuid once, even when several data.json files list it.
     */
    List<Store> stores;
    /**
     * Used only as a set of uuids already added to stores; the values are null.
     */
    Map<String, Object> addedUuids = new HashMap<>();
    /**
     * Every story entry read by getOffline, duplicates included, each carrying the path of its
     * data.json; deleteAll edits files through these entries.
     */
    List<Store> mListStory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_stories);
        ButterKnife.bind(this);

        setTitle(R.string.my_m4);

        stores = new ArrayList<>();
        mAdapter = new MyStoryAdapter(this, stores) {
            @Override
            public void checkAllCallback(final boolean isChecked) {
                mCbAll.post(new Runnable() {
                    @Override
                    public void run() {
                        mCbAll.setChecked(isChecked);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row views exist only for visible positions, so the position is offset by the
                // first visible one to find the row; the Store is read from its checkbox tag.
                final Store mlines = (Store) parent.getChildAt(position - parent.getFirstVisiblePosition())
                        .findViewById(R.id.item_cb).getTag();
                final MaterialDialog mMaterialDialog = new MaterialDialog(MyStoriesUI.this);
                mMaterialDialog.setTitle(R.string.pointe);
                mMaterialDialog.setMessage(getString(R.string.tips_dlg_delete) + "\"" + mlines.pName + "\"?");
                mMaterialDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // Confirming adds this story to the checked map when absent. Its pName is
                        // marked in getCheckedP only if every story with that pName is now
                        // checked, otherwise it is unmarked. deleteAll then drops the whole
                        // group's data.json when marked, or only this story from its data.json
                        // when not.
                        if (!mAdapter.getChecked().containsKey(mlines.uuid)) {
                            mAdapter.getChecked().put(mlines.uuid, mlines);
                            boolean isCheckAll = true;
                            for (Store lines1 : stores) {
                                if (lines1.pName.equals(mlines.pName)) {
                                    if (!mAdapter.getChecked().containsKey(lines1.uuid)) {
                                        isCheckAll = false;
                                        break;
                                    }
                                }
                            }
                            if (isCheckAll) {
                                mAdapter.getCheckedP().put(mlines.pName, mlines);
                            } else {
                                mAdapter.getCheckedP().remove(mlines.pName);
                            }
                        }
                        deleteAll();
                    }
                });
                mMaterialDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
                return true;
            }
        });

        reload();
    }

    void reload() {
        String uid = Hawk.get("a", ".temp");
        // The folder is <storage>/ty/S/.<uid>/catalog/, with "a" falling back to ".temp"; the
        // language from "lang.key" (default "zh") is appended below as a subfolder.
        String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/catalog/";
        String tname = Hawk.get("lang.key", "zh");

        stores.clear();
        String dir1 = SDir + File.separator + tname;
        // Both collections are cleared before the scan so a rescan does not keep stale entries or
        // treat old uuids as already added.
        if (addedUuids != null)
            addedUuids.clear();
        if (mListStory != null)
            mListStory.clear();
        getOffline(dir1);

        if (stores.size() > 0) {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    public void deleteZip(String path) {
        // Deletes every file directly in the folder whose lower-cased name ends with zip, e.g.
        // A.ZIP; subfolders are not entered.
        File[] filelist = new File(path).listFiles();
        for (int i = 0; i < filelist.length; i++) {
            File temp = filelist[i];
            if (temp.getName().toLowerCase().endsWith("zip")) {
                temp.delete();
            }
        }
    }


    @OnClick(R.id.btn_del)
    void deleteAll() {
        String zipParentPath = Environment.getExternalStorageDirectory().getPath() + "/ty/S";
        // Zips are removed on every press, before the empty-selection check below.
        deleteZip(zipParentPath);
        if (mAdapter.getCheckedP().isEmpty() && mAdapter.getChecked().isEmpty()) return;
        // delete checked
        if (!mAdapter.getCheckedP().isEmpty()) {
            // Stories of marked groups leave the checked map here, so the per-story rewrite
            // further down only sees partly selected groups; the whole data.json of a marked group
            // is deleted instead.
            for (Map.Entry<String, Store> stringStoreEntry : mAdapter.getCheckedP().entrySet()) {
                for (Store store : mAdapter.getList()) {
                    if (store.pName.equals(stringStoreEntry.getKey())) {
                        if (mAdapter.getChecked().containsKey(store.uuid)) {
                            Log.e("hzm", "list remove:" + store.uuid);
                            mAdapter.getChecked().remove(store.uuid);
                        }
                    }
                }
            }
        }
        // delete files
        Map<String, Store> deleteDir = new HashMap<>();
        // The key is pName + "故事", matched below against a download's "_name" parameter. Every
        // data.json of the group (read with that pName) is deleted.
        for (Map.Entry<String, Store> stringStoreEntry : mAdapter.getCheckedP().entrySet()) {
            deleteDir.put(stringStoreEntry.getValue().pName + "故事", stringStoreEntry.getValue());
            for (int i = 0; i < mListStory.size(); i++) {
                if (stringStoreEntry.getValue().pName.equals(mListStory.get(i).pName)) {
                    Log.e("hzm", "file remove:" + mListStory.get(i).uuid + "::" + mListStory.get(i).pDataJsonPath);
                    new File(mListStory.get(i).pDataJsonPath).delete();
                }
            }
        }
        // 判断名字
        if (deleteDir.size() > 0) {
            final List<String> infos = new ArrayList<>();
            final DownloadManager downloadManager = DownloadService.getDownloadManager();
            for (DownloadInfo downloadInfo : downloadManager.getAllTask()) {
                // Only finished tasks are considered, and a task matches when its request's _name
                // parameter equals a key of deleteDir.
                if (downloadInfo.getState() == DownloadManager.FINISH) {
                    String name = downloadInfo.getRequest().getUrlParam("_name");
                    if (name != null && deleteDir.containsKey(name)) {
                        infos.add(downloadInfo.getTaskKey());
                    }
                }
            }
            // Task keys are gathered on this thread and removed on a new one; an exception is
            // printed and ends the removal loop.
            new Thread() {
                @Override
                public void run() {
                    try {
                        for (String info : infos) {
                            downloadManager.removeTask(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        // Anything still checked here belongs to a partly selected group.
        if (mAdapter.getChecked().size() > 0) {
            Map<String, StoryDireOfflineModel> needSave = new HashMap<>();
            Gson gson = new Gson();
            for (Store listedStore : mListStory) {
                if (!mAdapter.getChecked().containsKey(listedStore.uuid)) continue;
                String pathKey = listedStore.pDataJsonPath;
                if (new File(pathKey).exists()) {
                    try {
                        StoryDireOfflineModel storyDireOfflineModel;
                        // needSave holds one parsed model per data.json path, so several stories
                        // from one file are removed from the same model and the file is written
                        // once. Example: _3 and _5 both in file A give one read of A, two
                        // filtering passes and one write.
                        if (needSave.containsKey(pathKey)) {
                            storyDireOfflineModel = needSave.get(pathKey);
                        } else {
                            String dataJson = TxtFileUtils.ReadTxtFile(pathKey);
                            storyDireOfflineModel = gson.fromJson(dataJson, StoryDireOfflineModel.class);
                            // A file that parses to null is skipped, and any exception while
                            // reading or filtering is swallowed, skipping that entry.
                            if (storyDireOfflineModel == null) continue;
                            needSave.put(pathKey, storyDireOfflineModel);
                        }
                        for (StoryDire storyDire : storyDireOfflineModel.catalog) {
                            List<Store> storyList = new ArrayList<>();
                            for (Store store : storyDire.storyList) {
                                // A story is dropped from every catalog section when "_" plus its
                                // code equals this uuid; since mListStory keeps duplicates, the
                                // story is removed from each data.json that listed it.
                                if (!listedStore.uuid.equals("_" + store.code)) {
                                    storyList.add(store);
                                }
                            }
                            storyDire.storyList = storyList;
                        }
                        needSave.put(pathKey, storyDireOfflineModel);
                    } catch (Exception e) {
                    }
                }
            }
            for (Map.Entry<String, StoryDireOfflineModel> e : needSave.entrySet()) {
                TxtFileUtils.WriteTxtFile(e.getKey(), gson.toJson(e.getValue()));
            }
        }

        // The rescan drops groups whose data.json was deleted and shows only the stories left in
        // rewritten files.
        reload();
    }

    @OnClick(R.id.ll_top)
    void checkAll() {
        // Flips the checkbox first, then passes its new state to the adapter so both agree.
        mCbAll.setChecked(!mCbAll.isChecked());
        mAdapter.checkAll(mCbAll.isChecked());
    }

    void getOffline(String dir1) {
        File fdir1 = new File(dir1);
        // A missing path or a plain file ends this branch of the scan.
        if (fdir1.exists() && fdir1.isDirectory()) {
        } else {
            return;
        }
        for (File fir2 : fdir1.listFiles()) {
            if (fir2.isDirectory()) {
            } else {
                continue;
            }
            File f = new File(fir2, "data.json");
            if (f.exists()) {
                try {
                    String dataJson = TxtFileUtils.ReadTxtFile(f.getAbsolutePath());
                    StoryDireOfflineModel storyDireOfflineModel = new Gson().fromJson(dataJson, StoryDireOfflineModel.class);
                    // The model's name becomes pName for each story in the file; the
                    // select-all-of-group checks compare this name.
                    String name = storyDireOfflineModel.name;

                    String uid = Hawk.get("a", ".temp");
                    String SDir = "file://" + Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + File.separator;
                    for (StoryDire storyDire : storyDireOfflineModel.catalog) {
                        for (Store store : storyDire.storyList) {
                            store.pName = name;
                            store.pDataJsonPath = f.getAbsolutePath();
                            store.uuid = "_" + store.code;
                            Log.e("hzm", "uuid:" + store.uuid);
                            store.listImg = SDir + store.listImg;
                            mListStory.add(store);
                            // mListStory gets every entry but stores only the first per uuid, so a
                            // story listed in two files shows once.
                            if (!addedUuids.containsKey(store.uuid)) {
                                stores.add(store);
                                addedUuids.put(store.uuid, null);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Recurses into each subfolder after reading its data.json, so nested folders are
            // scanned too; the call sits outside the try, so a bad data.json does not stop the
            // descent.
            getOffline(fir2.getAbsolutePath());
        }
    }

}
