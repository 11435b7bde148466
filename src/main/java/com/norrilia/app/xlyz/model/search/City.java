/*
 * Exposes a city's private name and code through the SearchBean getName and getCode methods, for
 * use in search lists.
 */
package com.norrilia.app.xlyz.model.search;

import com.norrilia.app.xlyz.model.SearchBean;

public class City implements SearchBean {
    private String city_name;
    private String city_code;

    @Override
    public String getName() {
        return city_name;
    }

    @Override
    public String getCode() {
        return city_code;
    }
}
