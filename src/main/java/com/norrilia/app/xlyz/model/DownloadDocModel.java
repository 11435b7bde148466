/*
 * A downloaded document item, adding a description and its local document path.
 */
package com.norrilia.app.xlyz.model;

public class DownloadDocModel extends DownloadBaseModel {
    public String desc;
    public String docPath;
}
