/*
 * One weather entry, with the date, picture URLs, temperature, weather and wind all kept as
 * strings.
 */
package com.norrilia.app.xlyz.model;

public class Weather {
    public String date;
    public String dayPictureUrl;
    public String nightPictureUrl;
    public String temperature;
    public String weather;
    public String wind;
}
