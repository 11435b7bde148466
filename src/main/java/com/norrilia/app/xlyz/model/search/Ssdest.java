/*
 * Exposes a scenic spot's private name and code through the SearchBean getName and getCode
 * methods, for use in search lists.
 */
package com.norrilia.app.xlyz.model.search;

import com.norrilia.app.xlyz.model.SearchBean;

public class Ssdest implements SearchBean {
    private String ssdest_name;
    private String ssdest_code;

    @Override
    public String getName() {
        return ssdest_name;
    }

    @Override
    public String getCode() {
        return ssdest_code;
    }
}
