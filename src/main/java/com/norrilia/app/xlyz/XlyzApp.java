/*
 * Sets up the app process: sharing keys, location, Hawk storage, one LiteOrm database, JPush,
 * Bugly and the OkGo download stack, then routes download events through one global listener. Each
 * download's progress is mirrored in a notification whose builder is cached in mapBuilder by
 * download id. A progress dialog is opened once per id, tracked in the static dialogShowList
 * through addNode and isShowing. Zip downloads are unpacked on a worker thread into a per-user
 * folder, while downloads tagged with an OfflineAudioModel are saved as JSON instead. The listener
 * and sendNotification both use mNotificationManager, which onCreate assigns.
 */
package com.norrilia.app.xlyz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.service.LocationService;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.norrilia.app.xlyz.model.DialogShow;
import com.norrilia.app.xlyz.model.MessageEvent;
import com.norrilia.app.xlyz.model.OfflineAudioModel;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.wl.android.framework.app.App;
import com.wl.android.service.DownService;
import com.wl.android.utils.TxtFileUtils;
import com.wl.android.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class XlyzApp extends App {

    /**
     * Assigned in onCreate and null before it, so the listener callbacks and sendNotification
     * depend on onCreate having run first.
     */
    NotificationManager mNotificationManager;

    /**
     * Returns the process-wide database opened in onCreate, or null if onCreate has not run yet.
     */
    public static synchronized LiteOrm getLiteOrm() {
        return liteOrm;
    }

    static LiteOrm liteOrm;
    public LocationService locationService;
    /**
     * Holds one builder per notification id, so later progress callbacks update the same
     * notification instead of building a new one. Entries are dropped when a download finishes,
     * fails, pauses or is removed.
     */
    Map<Integer, NotificationCompat.Builder> mapBuilder;

    public XlyzApp() {
        {
            // The share credentials are registered in the constructor, so they are in place before
            // UMShareAPI.get runs in onCreate.
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        }

        mapBuilder = new HashMap<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);

        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(getApplicationContext());
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 简单存储
        Hawk.init(this).build();

        // Because liteOrm is static, the database is opened only once per process and getLiteOrm
        // hands out that single instance.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(this, "ty.json");
        }

        // JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // okGo
        OkGo.init(this);
        // Downloads land in ty/S on external storage, and mkdirs creates both levels when missing.
        // The listener below rebuilds the same ty/S path by hand, so the two must stay in step.
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ty", "S");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        DownloadManager.getInstance().getThreadPool().setCorePoolSize(1);
        DownloadManager.getInstance().setTargetFolder(fileDir.getAbsolutePath());
        // Clears every task the manager already holds before the global listener is attached.
        DownloadManager.getInstance().removeAllTask();
        DownloadManager.getInstance().getHandler().setGlobalDownloadListener(new DownloadListener() {
            @Override
            public void onFinish(final DownloadInfo downloadInfo) {
                // The request tag picks the branch: an OfflineAudioModel tag marks a recording,
                // and anything else is handled as a downloaded package.
                Object tag = downloadInfo.getRequest().getTag();
                if (tag != null && tag instanceof OfflineAudioModel) {
                    //这是录音
                    OfflineAudioModel audio = (OfflineAudioModel) tag;
                    // The folder is /ty/S/.<uid>/audio/<lang>, with defaults ".temp" and "zh". For
                    // example, uid 42 and lang "en" write .../ty/S/.42/audio/en/<audio.id>.json.
                    String uid = Hawk.get("a", ".temp");
                    String lang = Hawk.get("lang.key", "zh");
                    String dir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid + "/audio" + "/" + lang;
                    File adir = new File(dir);
                    if (!adir.exists()) adir.mkdirs();
                    // Writes the tag model serialised with Gson, not the downloaded file, under
                    // the recording's id.
                    TxtFileUtils.WriteTxtFile(dir + File.separator + audio.id + ".json", new Gson().toJson(audio));
                } else {
                    // This is a substring test, so any target path containing ".zip" anywhere is
                    // unpacked.
                    if (downloadInfo.getTargetPath().contains(".zip")) {
                        // Extraction runs on its own thread, so the callback returns without
                        // waiting for disk work.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    File zipFile = new File(downloadInfo.getTargetPath());
                                    // Without a login the archive is deleted rather than unpacked,
                                    // so nothing is extracted into a user folder.
                                    if (!getInstance().getLogin()) {
                                        zipFile.delete();
                                    } else {
                                        String uid = Hawk.get("a", ".temp");
                                        String SDir = Environment.getExternalStorageDirectory().getPath() + "/ty/S" + File.separator + "." + uid;
                                        //解压
                                        ZipUtils.upZipFile(zipFile, SDir);
                                        sendBroadcast(new Intent("DOWNLOAD.OVER.broadcast.receiver").putExtra("path", downloadInfo.getUrl()));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                    // The notification and its cached builder are cleared at once on the callback
                    // thread, without waiting for the extraction thread.
                    mNotificationManager.cancel(downloadInfo.getId());
                    mapBuilder.remove(downloadInfo.getId());

                    // Dropping this id's dialog record lets a later download with the same id open
                    // the progress dialog again.
                    for (int i = 0; i < dialogShowList.size(); i++) {
                        DialogShow ds = dialogShowList.get(i);
                        if (ds.getId() == downloadInfo.getId()) {
                            dialogShowList.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onAdd(DownloadInfo downloadInfo) {
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String error, Exception e) {
                // A failure clears the same state a finish does: the notification, the cached
                // builder and the dialog record.
                mNotificationManager.cancel(downloadInfo.getId());
                mapBuilder.remove(downloadInfo.getId());
                for (int i = 0; i < dialogShowList.size(); i++) {
                    DialogShow ds = dialogShowList.get(i);
                    if (ds.getId() == downloadInfo.getId()) {
                        dialogShowList.remove(i);
                    }
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                Log.e("hzm", downloadInfo.getProgress() + " state:" + downloadInfo.getState());
                // The dialog opens only on a callback with progress exactly 0 while no showing
                // record exists for this id. addNode records it first, so repeated callbacks at 0
                // do not open it twice.
                if (!isShowing(downloadInfo.getId()) && downloadInfo.getProgress() == 0) {
                    DialogShow dialogShow = new DialogShow();
                    dialogShow.setId(downloadInfo.getId());
                    dialogShow.setShow(true);
                    addNode(dialogShow);
                    Intent intent = new Intent(App.getInstance(), DownProgressBarDialog.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The first callback for an id builds and posts the notification, and later ones
                // update the cached builder. For example, totalLength 2,000,000 and downloadLength
                // 500,000 show a bar at 500,000 of 2,000,000; both lengths are cast to int.
                NotificationCompat.Builder mBuilder = mapBuilder.get(downloadInfo.getId());
                if (mBuilder == null) {
                    Intent resultIntent = new Intent(App.getInstance(), DownProgressBarDialog.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT means every download notification
                    // shares one PendingIntent that reopens DownProgressBarDialog.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(App.getInstance(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder = new NotificationCompat.Builder(App.getInstance())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(downloadInfo.getRequest().getUrlParam("_name"))
                            .setContentText(getText(R.string.notify_downloading))
                            .setProgress((int) downloadInfo.getTotalLength(), (int) downloadInfo.getDownloadLength(), false)
                            .setContentIntent(resultPendingIntent);
                    mapBuilder.put(downloadInfo.getId(), mBuilder);
                    Notification notification = mBuilder.build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(downloadInfo.getId(), notification);
                } else {
                    // Progress below 1 posts a MessageEvent with a final flag of false and
                    // advances the bar. Progress 1 posts it with true, switches to the downloaded
                    // text with an indeterminate bar, and points the tap at MyStoriesUI.
                    if (downloadInfo.getProgress() < 1) {
                        EventBus.getDefault().post(new MessageEvent(downloadInfo.getId(), downloadInfo.getRequest().getUrlParam("_name"), downloadInfo.getProgress(), downloadInfo.getTaskKey(), false));
                        mBuilder.setContentTitle(downloadInfo.getRequest().getUrlParam("_name"))
                                .setProgress((int) downloadInfo.getTotalLength(), (int) downloadInfo.getDownloadLength(), false);
                    } else {
                        EventBus.getDefault().post(new MessageEvent(downloadInfo.getId(), downloadInfo.getRequest().getUrlParam("_name"), downloadInfo.getProgress(), downloadInfo.getTaskKey(), true));
                        mBuilder.setContentText(getString(R.string.notify_downloaded)).setContentTitle(downloadInfo.getRequest().getUrlParam("_name"))
                                .setProgress(0, 0, true);
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(App.getInstance(), 0, new Intent(App.getInstance(), MyStoriesUI.class), 0);
                        mBuilder.setContentIntent(resultPendingIntent);
                    }
                    mNotificationManager.notify(downloadInfo.getId(), mBuilder.build());
                    // A paused download's notification is posted and then cancelled at once, and
                    // its builder is dropped, so a resumed download rebuilds it in the first
                    // branch.
                    if (downloadInfo.getState() == DownloadManager.PAUSE) {
                        mNotificationManager.cancel(downloadInfo.getId());
                        mapBuilder.remove(downloadInfo.getId());
                    }
                }
            }

            @Override
            public void onRemove(DownloadInfo downloadInfo) {
                super.onRemove(downloadInfo);
                // Removal clears the notification and builder but leaves any dialog record in
                // dialogShowList.
                mNotificationManager.cancel(downloadInfo.getId());
                mapBuilder.remove(downloadInfo.getId());
            }
        });

        // 启动后台下载器服务
        startService(new Intent(this, DownService.class));
    }

    /**
     * Records which download ids have a progress dialog, matched by id. The listener callbacks
     * change this list.
     */
    static List<DialogShow> dialogShowList = new ArrayList<>();

    /**
     * Removes every record with the same id before appending, so the list keeps at most one record
     * per id. The i-- re-checks the index that shifted down after a removal.
     */
    private void addNode(DialogShow dialogShow) {
        for (int i = 0; i < dialogShowList.size(); i++) {
            DialogShow ds = dialogShowList.get(i);
            if (dialogShow.getId() == ds.getId()) {
                dialogShowList.remove(i);
                i--;
            }
        }
        dialogShowList.add(dialogShow);
    }

    /**
     * Returns true only for a record with this id that is flagged as shown; a record with show
     * false counts as not showing.
     */
    private boolean isShowing(int id) {
        for (int i = 0; i < dialogShowList.size(); i++) {
            DialogShow ds = dialogShowList.get(i);
            if (id == ds.getId() && ds.isShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a plain auto-cancelling notification and caches its builder under the caller's id. If
     * that id equals a download id, the next progress callback updates this builder instead of
     * creating one.
     */
    public void sendNotification(int id, String title, String content) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content);
        mapBuilder.put(id, mBuilder);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(id, notification);
    }
}
