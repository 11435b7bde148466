package com.norrilia.app.xlyz.model;

/**
 * 目的地
 */
public class TyOrderDest {
    /**
     * Read by TyOrder.formatDest. Which names it uses depends on the order's destination type.
     */
    public String continent_code; //大洲ID
    public String continent_name; //大洲名称
    public String country_code; //国家ID
    public String country_name; //国家名称
    public String city_code; //城市ID
    public String city_name; //城市名称
    public String ssdest_code; //二级景点ID
    public String ssdest_name; //二级景点
}
