/*
 * One playable album entry read from JSON, carrying audio, zip and cover links. It also holds
 * in-memory list state (position, check mark, download state and progress), which Gson skips
 * because those fields are transient. Clicks, downloads and info requests go to the AlbumClickView
 * with the stored position. setClickView and position must be set first: with a null click view,
 * click, download and info throw.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lzy.okserver.download.DownloadManager;
import com.norrilia.app.xlyz.view.AlbumClickView;

import java.util.List;
import java.util.Locale;

public class AlbumModel {
    @SerializedName("content_code")
    public String code;
    @SerializedName("explan_content_name")
    public String name;
    @SerializedName("explan_cover_img")
    public String img;
    @SerializedName("explan_content")
    public String content;
    @SerializedName("zip_size")
    public String zipSize;
    @SerializedName("audio_link")
    public String audio;
    @SerializedName("audio_link_zip")
    public String audioLinkZip;
    @SerializedName("zip_link")
    public String zipLink;
    @SerializedName("audio_time")
    public String audioTime;
    @SerializedName("is_free")
    private String isFree;
    @SerializedName("explan_sort")
    private String sort;
    @SerializedName("scsDestDhList")
    public List<AlbumItemModel> itemModels;
    private transient Context context;
    private transient AlbumClickView clickView;
    public transient int position=-1;
    public transient String index="";
    public transient boolean isChecked = false;
    /**
     * Holds a DownloadManager state constant, which download and canDownload compare against.
     */
    public transient int state = 0;
    public transient float progress = 0.0f;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClickView(AlbumClickView clickView) {
        this.clickView = clickView;
    }

    public void click() {
        clickView.clickItem(position);
    }
    /**
     * A finished download blocks the download request.
     */
    public void download() {
        if (state!=DownloadManager.FINISH)
        clickView.download(position);
    }

    public String formatProgress() {
        // progress is a fraction: 0.375 rounds to 38 and prints as "38%", because the doubled
        // percent sign emits a literal %.
        int i = Math.round(progress * 100);
        return String.format(Locale.CHINA, "%1$d%%", i);
    }
    public void info() {
        clickView.info(position);
    }


    public boolean isFree() {
        // A missing is_free value counts as free; otherwise only the string "2" does.
        return isFree == null || "2".equals(isFree);
    }

    /**
     * Needs a state other than waiting and downloading, and a zip link starting with "http", which
     * also admits https.
     */
    public boolean canDownload() {
        return state != DownloadManager.DOWNLOADING && state != DownloadManager.WAITING && audioLinkZip != null && audioLinkZip.startsWith("http");
    }
}
