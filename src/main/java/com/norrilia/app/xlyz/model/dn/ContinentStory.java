package com.norrilia.app.xlyz.model.dn;

/**
 * Story block inside Continent. It repeats the continent name, alias and code.
 */
public class ContinentStory {
    public String continent_name;//大洲名字
    public String continent_alias;//大洲别名
    public String continent_code;//大洲code
    public String list_img;//列表图
    public String continentStorydst;//大洲故事
}
