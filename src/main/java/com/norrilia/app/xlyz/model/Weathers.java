/*
 * Wraps one result's list of Weather entries from WeatherModel.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class Weathers {
    public List<Weather> weather_data;
}
