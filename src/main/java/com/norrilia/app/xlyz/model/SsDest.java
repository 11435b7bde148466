/*
 * Scenic destination summary; every field, including the number, arrives as a string.
 */
package com.norrilia.app.xlyz.model;

public class SsDest {
    public String ssdest_code;
    public String ssdest_name;
    public String ssdest_alias;
    public String city_list_img;
    public String scspdest_number;
}
