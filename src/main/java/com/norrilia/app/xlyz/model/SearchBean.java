/*
 * Contract for search results that expose a code and a display name.
 */
package com.norrilia.app.xlyz.model;

public interface SearchBean {
    String getCode();

    String getName();
}
