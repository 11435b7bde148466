/*
 * Serializable offline-audio record made only of public fields; unset strings stay null and time
 * stays 0.
 */
package com.norrilia.app.xlyz.model;

import java.io.Serializable;

/**
 * 离线音频
 */
public class OfflineAudioModel implements Serializable{

    public String descr;
    public String id;

    public long time;
    public String path;
    public String title;
    public String shareUrl;
    public String img;
    public String jsonpath;
    public String lang;
}
