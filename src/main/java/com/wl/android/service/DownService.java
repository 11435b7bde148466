/*
 * Queues HTTP downloads through the OkGo download manager and warns when the pool goes idle with
 * tasks left unfinished. onCreate fetches the shared manager, registers this service as the
 * executor's all-tasks-ended listener and resumes stored tasks. onStartCommand adds or restarts a
 * task keyed by its URL. onDestroy unregisters the listener so the executor stops calling a
 * destroyed service.
 */
package com.wl.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.task.ExecutorWithListener;
import com.norrilia.app.xlyz.R;
import com.wl.android.framework.app.App;

import java.util.List;

public class DownService extends Service implements ExecutorWithListener.OnAllTaskEndListener {
    DownloadManager downloadManager;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may redeliver a null intent when it restarts the service, so extras are read
        // only when an intent was passed.
        if(intent != null) {
            String filePath = intent.getStringExtra("path");
            // The URL is also the task key, so a known URL is restarted rather than added twice; a
            // new path not starting with "http" is ignored.
            if(filePath != null && downloadManager.getDownloadInfo(filePath) == null) {
                String saveName = intent.getStringExtra("name");
                if(filePath.startsWith("http")) {
                    GetRequest request = OkGo.get(filePath);
                    // The "_name" parameter replaces any earlier value and carries the save name
                    // with the story label appended.
                    request.params("_name", saveName + DownService.this.getText(R.string.lbl_story), true);
                    downloadManager.addTask(filePath, request, null);
                    App.showToast("任务添加成功");
                }
            } else {
                if(filePath != null && downloadManager.getDownloadInfo(filePath) != null) {
                    downloadManager.restartTask(filePath);
                    App.showToast("任务添加成功");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadService.getDownloadManager();
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        downloadManager.startAllTask();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAllTaskEnd() {
        List<DownloadInfo> infos = downloadManager.getAllTask();
        for (DownloadInfo downloadInfo : infos) {
            // One toast is enough, so the scan stops at the first task not in FINISH state.
            if(downloadInfo.getState() != DownloadManager.FINISH) {
                Toast.makeText(getApplicationContext(), "所有下载线程结束，部分下载未完成",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        super.onDestroy();
    }
}
