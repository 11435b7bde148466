/*
 * Exposes a country's private name and code through the SearchBean getName and getCode methods,
 * for use in search lists.
 */
package com.norrilia.app.xlyz.model.search;

import com.norrilia.app.xlyz.model.SearchBean;

public class Country implements SearchBean {
    private String country_name;
    private String country_code;


    @Override
    public String getName() {
        return country_name;
    }

    @Override
    public String getCode() {
        return country_code;
    }
}
