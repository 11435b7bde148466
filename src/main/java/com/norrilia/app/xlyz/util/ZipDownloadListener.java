/*
 * Handles finished zip downloads: on a background thread it unpacks the archive into a per-type,
 * per-user folder on external storage, deletes the zip, reads the extracted data.json and saves
 * its fields as a CacheEntity through the LiteOrm passed in. Existing cache rows with the same
 * type and code are deleted before the insert, and afterwards an RxBus event tagged
 * "Download.Over" carrying the download URL is posted. Parse or I/O failures remove the download
 * task instead of caching anything. Progress and error callbacks do nothing.
 */
package com.norrilia.app.xlyz.util;

import android.os.Environment;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.norrilia.app.xlyz.model.CacheEntity;
import com.orhanobut.hawk.Hawk;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipDownloadListener extends DownloadListener {

    private final LiteOrm liteOrm;

    public ZipDownloadListener(LiteOrm liteOrm) {
        this.liteOrm = liteOrm;
    }

    @Override
    public void onFinish(final DownloadInfo downloadInfo) {

        // Only targets ending in .zip are processed, and other finished downloads are ignored. The
        // work runs on a new thread, so unzipping, file reads and database writes happen outside
        // the callback itself.
        if (downloadInfo.getTargetPath().endsWith(".zip")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // 任务key格式: xxx#!#类型#!#编号
                        String keyUrl = downloadInfo.getTaskKey();
                        // A key such as "x#!#guide#!#42" yields type "guide" and id "42".
                        String[] args = keyUrl.split("#!#");
                        String type = args[1];
                        String id = args[2];

                        File zip = new File(downloadInfo.getTargetPath());
                        // Falls back to "temp" when no user id is stored, so downloads without a
                        // stored id share one folder.
                        final String uid = Hawk.get("U.Info.Id", "temp");
                        // With type "guide", uid "temp" and id "42" this gives <external
                        // storage>/ty/guide/.temp/.42, whose dot-prefixed names hide those folders
                        // from normal listings.
                        String path = String.format(Locale.CHINA, "%1$s/ty/%2$s/.%3$s/.%4$s", Environment.getExternalStorageDirectory().getPath(), type, uid, id);

                        ZipUtils.upZipFile(zip, path);

                        // The archive is deleted only after extraction returns without an
                        // IOException.
                        zip.delete();

                        String content = TxtFileUtils.ReadTxtFile(path + "/data.json");
                        final CacheEntity entity = new CacheEntity();
                        entity.setPath(path);
                        entity.setType(type);
                        entity.setContent(content);
                        entity.setUid(uid);
                        entity.setUrl(keyUrl);
                        entity.setCreateTime(System.currentTimeMillis());
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // Keys are checked in order, so a later alias wins: contentcode
                            // overrides code, and explancontentname overrides name.
                            if (jsonObject.has("code")) {
                                String code = jsonObject.getString("code");
                                entity.setCode(code);
                            }
                            if (jsonObject.has("contentcode")) {
                                String code = jsonObject.getString("contentcode");
                                entity.setCode(code);
                            }
                            if (jsonObject.has("name")) {
                                String name = jsonObject.getString("name");
                                entity.setName(name);
                            }
                            if (jsonObject.has("explancontentname")) {
                                String name = jsonObject.getString("explancontentname");
                                entity.setName(name);
                            }
                            if (jsonObject.has("destPath")) {
                                String location = jsonObject.getString("destPath");
                                entity.setLocation(location);
                            }
                            if (jsonObject.has("tourrouteDesc")) {
                                String desc = jsonObject.getString("tourrouteDesc");
                                entity.setDesc(desc);
                            }
                            if (jsonObject.has("audiotime")) {
                                String timeLength = jsonObject.getString("audiotime");
                                entity.setTimeLength(timeLength);
                            }
                            if (jsonObject.has("audioname")) {
                                String filePath = jsonObject.getString("audioname");
                                entity.setFilePath(filePath);
                            }
                            if (jsonObject.has("explancoverimg")) {
                                String img = jsonObject.getString("explancoverimg");
                                entity.setImg(img);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse error, the task is removed and nothing is cached.
                            DownloadManager.getInstance().removeTask(keyUrl, true);
                            return;
                        }

                        // Deleting rows with the same type and code before inserting keeps one
                        // cache entry per item when it is downloaded again.
                        liteOrm.delete(new WhereBuilder(CacheEntity.class).equals("type", type).andEquals("code", entity.getCode()));
                        liteOrm.single().insert(entity);
                        // Subscribers get the download URL, not the task key that was stored as
                        // the entity's url.
                        RxBus.get().post("Download.Over", downloadInfo.getUrl());
                    } catch (IOException e) {
                        // An unzip or read failure removes the task, so no entity is saved and no
                        // event is posted.
                        DownloadManager.getInstance().removeTask(downloadInfo.getTaskKey());
                    }

                }
            }.start();
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {

    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {

    }
}
