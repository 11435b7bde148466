package com.norrilia.app.xlyz.entity;

/**
 * Fields mirror the sample keys above, name for name.
 */
public class CityDest {

    /**
     * citydestAlias : 英文别名
     * citydestListimg :
     * cityCode : US.00001
     * citydestReindex : East
     * citydestName : 配置城市
     */

    public String citydestAlias;
    public String citydestListimg;
    public String cityCode;
    public String citydestReindex;
    public String citydestName;

}
