/*
 * A continent in destination navigation, carrying its story and its country list, plus the
 * loadMore flag inherited from DnMore.
 */
package com.norrilia.app.xlyz.model.dn;

import java.util.List;

public class Continent extends DnMore {
    public String continent_name;//大洲名字
    public String continent_alias;//大洲别名
    public String continent_code;//大洲code
    public ContinentStory continentStory;//大洲的故事
    public List<Country> countryList;
}
