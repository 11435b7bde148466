/*
 * Plain holder for one advertisement record: image, type, target destination code, id and name.
 */
package com.norrilia.app.xlyz.model;

public class Ad {
    public String adv_img;
    public String adv_type;
    public String destination_code;
    public String id;
    public String adv_name;

    public Ad() {
    }

    public Ad(String adv_img) {
        this.adv_img = adv_img;
    }

}
