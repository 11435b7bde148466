package com.norrilia.app.xlyz.model.search;

import com.norrilia.app.xlyz.model.SearchBean;

/**
 * A search-history keyword shown as a tab; code and name are both the keyword.
 */
public class Keyword implements SearchBean {
    private final String name;

    public Keyword(String name) {
        this.name = name;
    }

    @Override
    public String getCode() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }
}
