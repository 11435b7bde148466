/*
 * Concrete Responses type whose entries are City records.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.dn.City;

public class CityModel extends Responses<City> {
}
