/*
 * A downloaded audio item with its local file path, image, time text and description.
 */
package com.norrilia.app.xlyz.model;

public class DownloadAudioModel extends DownloadBaseModel {
    public String filepath;
    public String img;
    public String time;
    public String desc;
}
