/*
 * Tasks and their progress live only in this process's memory and are gone after a restart, unlike
 * okserver, which stores its tasks in a database and reloads them.
 */
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement for okserver 1.x's DownloadManager (not served): tasks kept in memory, each a real
 * HTTP GET through OkHttp on a background pool, resumed with a Range header and appended to the file.
 */
public class DownloadManager {
    public static final int NONE = 0, WAITING = 1, DOWNLOADING = 2, PAUSE = 3, FINISH = 4, ERROR = 5;

    private static DownloadManager instance;
    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final DownloadUIHandler handler = new DownloadUIHandler();
    private String targetFolder = Environment.getExternalStorageDirectory() + "/download";
    private int nextId = 1;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadUIHandler getHandler() {
        return handler;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void addTask(String taskKey, BaseRequest request, DownloadListener listener) {
        addTask(null, taskKey, request, listener);
    }

    /** fileName null: taken from the response. A known key only starts its task again if it is not running. */
    public synchronized void addTask(String fileName, String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.id = nextId++;
            info.taskKey = taskKey;
            info.fileName = fileName;
            info.request = request;
            info.listener = listener;
            tasks.add(info);
            handler.post(DownloadUIHandler.ADD, info, null, null);
        }
        start(info);
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (info.taskKey.equals(taskKey)) return info;
        }
        return null;
    }

    public List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks);
    }

    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    /** Stops the task and forgets it; isDeleteFile also deletes its file. */
    public synchronized void removeTask(String taskKey, boolean isDeleteFile) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        stop(info);
        tasks.remove(info);
        if (isDeleteFile && info.targetPath != null) new File(info.targetPath).delete();
        handler.post(DownloadUIHandler.REMOVE, info, null, null);
    }

    public void removeAllTask() {
        for (DownloadInfo info : tasks) removeTask(info.taskKey);
    }

    /** Downloads the task again from its first byte. */
    public synchronized void restartTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        stop(info);
        if (info.targetPath != null) new File(info.targetPath).delete();
        info.downloadLength = 0;
        info.progress = 0;
        info.state = NONE;
        start(info);
    }

    /** Resumes every task that is neither finished nor already queued or running. */
    public synchronized void startAllTask() {
        for (DownloadInfo info : tasks) start(info);
    }

    private void start(final DownloadInfo info) {
        if (info.state == WAITING || info.state == DOWNLOADING || info.state == FINISH) return;
        info.state = WAITING;
        final int run = ++info.run;
        threadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(info, run);
            }
        });
    }

    private void stop(DownloadInfo info) {
        info.run++;
        Call call = info.call;
        if (call != null) call.cancel();
        if (info.state == WAITING || info.state == DOWNLOADING) info.state = PAUSE;
    }

    private void download(DownloadInfo info, int run) {
        if (run != info.run) return;
        info.state = DOWNLOADING;
        long start = info.targetPath != null && new File(info.targetPath).length() == info.downloadLength ? info.downloadLength : 0;
        Call call = OkGo.getInstance().getOkHttpClient().newCall(
                info.request.newRequestBuilder().header("RANGE", "bytes=" + start + "-").build());
        info.call = call;
        try (Response response = call.execute()) {
            int code = response.code();
            if (!response.isSuccessful()) throw new IOException("HTTP " + code); // 404, 5xx, a refused range...
            ResponseBody body = response.body();
            if (code != 206) start = 0; // the whole file came back
            if (info.fileName == null) info.fileName = fileName(response);
            File folder = new File(targetFolder);
            folder.mkdirs();
            File file = new File(folder, info.fileName);
            info.targetPath = file.getAbsolutePath();
            long length = body.contentLength();
            info.totalLength = length < 0 ? -1 : start + length;
            info.downloadLength = start;
            long lastPost = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (run != info.run) return;
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    info.progress = info.totalLength > 0 ? (float) info.downloadLength / info.totalLength : 0;
                    if (SystemClock.uptimeMillis() - lastPost >= 200) {
                        lastPost = SystemClock.uptimeMillis();
                        handler.post(DownloadUIHandler.PROGRESS, info, null, null);
                    }
                }
            }
            if (run != info.run) return;
            if (info.totalLength >= 0 && file.length() != info.totalLength) throw new IOException("incomplete: " + file.length() + " of " + info.totalLength);
            info.totalLength = file.length();
            info.progress = 1;
            info.state = FINISH;
            handler.post(DownloadUIHandler.PROGRESS, info, null, null);
            handler.post(DownloadUIHandler.FINISH, info, null, null);
        } catch (IOException e) {
            if (run != info.run) return;
            info.state = ERROR;
            handler.post(DownloadUIHandler.ERROR, info, e.getMessage(), e);
        }
    }

    /** Content-Disposition filename (quotes stripped), else the last path segment of the url. */
    private static String fileName(Response response) {
        String cd = response.header("Content-Disposition");
        int i = cd == null ? -1 : cd.toLowerCase().indexOf("filename=");
        if (i >= 0) {
            String name = cd.substring(i + 9).split(";")[0].trim().replace("\"", "");
            if (!name.isEmpty()) return name;
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.get(segments.size() - 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }
}
