/*
 * A nearby second-level spot, holding its alias, code, name and page list image.
 */
package com.norrilia.app.xlyz.model.dn;

public class NearBySsdest {
    public String ssdest_alias;//二级景点别名
    public String ssdest_code;//二级景点code
    public String ssdest_name;//二级景点名称
    public String page_list_img;//页列表图
}
