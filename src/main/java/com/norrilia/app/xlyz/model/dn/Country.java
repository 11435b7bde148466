package com.norrilia.app.xlyz.model.dn;

import java.util.List;

/**
 * Being a DnMore, every country in a list carries its own loadMore flag.
 */
public class Country extends DnMore {
    public String country_name;//国家名字
    public String country_code;//国家code
    public String country_alias;//国家别名
    public String country_list_img;//国家列表图
    public String navig_img;//导航图
    public String album_number;//相册数
    public String list_img;//列表图
    public String nationalStorydst;//国家故事
    public String countryStorydst;//国家故事详细描述
    public List<City> pageHotCity;//热门城市
}
