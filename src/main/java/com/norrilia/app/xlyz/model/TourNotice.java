/*
 * Tour group notice decoded by Gson, with display, copy, detail and confirm actions for list rows.
 * context and presenter are transient and never come from JSON, so the screen must call
 * setContext, and setPresenter for ok(), after decoding. info() turns the notice back into JSON
 * and starts the detail screen for a result. copy() puts content on the clipboard, and ok() asks
 * the presenter to confirm the notice by id.
 */
package com.norrilia.app.xlyz.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.Ty2Application;
import com.norrilia.app.xlyz.gui.tour.TourNoticeInfoUI;
import com.norrilia.app.xlyz.presenter.MessagePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TourNotice {
    /**
     * One formatter shared by every instance, giving year-month-day and hour:minute.
     */
    static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public String id;
    @SerializedName("notice_img")
    public String img;
    @SerializedName("notice_content")
    public String content;
    /**
     * Epoch milliseconds; when the key is absent it stays 0 and formats as the epoch start in the
     * device time zone.
     */
    @SerializedName("create_time")
    private long createTime;
    public String total;
    @SerializedName("is_use")
    public String isUse;
    @SerializedName("user_confirmed")
    public String userConfirmed;
    @SerializedName("user_unconfirmed")
    public String userUnconfirmed;
    @SerializedName("team_number")
    public String teamNumber;
    @SerializedName("is_status")
    public String isStatus;
    @SerializedName("is_confirmed")
    public String isConfirmed;
    @SerializedName("teamUser")
    public List<TourTeamMember> users;

    public String getFormatDate() {
        try {
            return SDF.format(new Date(createTime));
        } catch (Exception e) {
            return "";
        }
    }

    transient Activity context;
    transient MessagePresenter presenter;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public void info() {
        String json = new Gson().toJson(this);
        // 202 is the request code the calling Activity gets back in onActivityResult.
        context.startActivityForResult(TourNoticeInfoUI.Companion.newIntent(context, json), 202);
    }

    /**
     * Always returns true after copying the content and showing a toast.
     */
    public boolean copy() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
        Ty2Application.showToast("内容已复制");
        return true;
    }


    /**
     * Does nothing when no presenter has been set.
     */
    public void ok() {
        if (presenter != null) {
            presenter.confirmNotice(id);
        }
    }
}
