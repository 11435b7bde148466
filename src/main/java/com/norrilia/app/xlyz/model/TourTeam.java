/*
 * Tour team record decoded by Gson, with start and end times in epoch milliseconds that it formats
 * as date strings. info() serializes only the @Expose fields, so context never enters the JSON
 * passed to TourTeamInfoUI. setContext must be called before info().
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norrilia.app.xlyz.gui.tour.TourTeamInfoUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TourTeam {
    /**
     * Date-only pattern shared by every instance.
     */
    static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    @Expose
    public String id;
    @Expose
    @SerializedName("team_number")
    public String number;
    @Expose
    @SerializedName("destination_code")
    public String dcode;
    @Expose
    @SerializedName("destination_name")
    public String dname;
    @Expose
    @SerializedName("set_time")
    private long startTime;
    @Expose
    @SerializedName("out_time")
    private long endTime;

    transient Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void info() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(this);
        context.startActivity(TourTeamInfoUI.Companion.newIntent(context, json));
    }

    /**
     * Joins both dates with a fixed literal through positional arguments; each part already falls
     * back to an empty string on failure.
     */
    public String getFormatDateTime() {
        try {
            return String.format(Locale.CHINA, "%1$s至%2$s", getFormatStime(), getFormatEtime());
        } catch (Exception e) {
            return "";
        }
    }

    public String getFormatStime() {
        try {
            return SDF.format(new Date(startTime));
        } catch (Exception e) {
            return "";
        }
    }

    public String getFormatEtime() {
        try {
            return SDF.format(new Date(endTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares endTime with the current clock; an absent end time, which stays 0, counts as timed
     * out.
     */
    public boolean isTimeout() {
        return endTime < System.currentTimeMillis();
    }

}
