package com.norrilia.app.xlyz.entity;

/**
 * The sample shows langFy as a short code such as en.
 */
public class Lang {

    /**
     * langFy : en
     * langName : 英语
     * langTname : English
     */

    public String langFy;
    public String langName;
    public String langTname;

}
