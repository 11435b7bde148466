/*
 * Share payload holding a link and the text that goes with it.
 */
package com.norrilia.app.xlyz.model;

public class ShareBean {
    public String sharelink;
    public String sharewords;
}
