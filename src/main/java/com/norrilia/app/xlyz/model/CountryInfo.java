/*
 * Country detail payload: the country's story record plus its map image.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.dn.Country;

public class CountryInfo {
    public Country countryStory;
    public String country_map;
}
