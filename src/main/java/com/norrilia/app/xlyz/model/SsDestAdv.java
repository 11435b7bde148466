/*
 * Advertisement entry with a type, an image and a destination code.
 */
package com.norrilia.app.xlyz.model;

public class SsDestAdv {
    public String type;
    public String adv_img;
    public String destination_code;
}
