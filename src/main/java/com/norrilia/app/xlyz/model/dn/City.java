package com.norrilia.app.xlyz.model.dn;

/**
 * Counts such as album_number arrive as strings. Parse them before doing arithmetic or comparing
 * them.
 */
public class City {
    public String city_name;//城市名字
    public String city_code;//城市code
    public String city_alias;//城市别名
    public String country_list_img;//国家列表图
    public String navig_img;//导航图
    public String page_list_img;//页列表图
    public String cityStorydst;//城市故事
    public String nearbyCitydst;//周边城市
    public String album_number;//相册数
    public String ssdest_number;//景点数
}
