/*
 * Weather response holding an error code, the request date and a list of Weathers.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class WeatherModel {
    public int error;//状态码
    public String date;//请求的日期
    public List<Weathers> results;
}
