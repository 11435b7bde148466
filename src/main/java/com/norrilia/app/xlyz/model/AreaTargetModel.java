/*
 * Adapts a destination, country or city record into one list tile with a name, image, alias and
 * count, and routes a tap to the matching screen. isCity and story together pick the target. City
 * tiles open either the scenic-spot list or the story list with type "3". Country tiles open
 * either the city list or the story list with type "2". setContext must be called before click,
 * because click uses the context to start the activity.
 */
package com.norrilia.app.xlyz.model;

import android.content.Context;

import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.StoriesUI;
import com.norrilia.app.xlyz.model.dn.City;
import com.norrilia.app.xlyz.model.dn.Country;

public class AreaTargetModel {
    private Context context;
    private String num;
    public String name;
    public String img;
    public String code;
    public String alias;
    /**
     * 专辑标识
     */
    public boolean story=false;
    /**
     * Defaults to true, so only the Country constructor or city(false) marks a tile as a country.
     */
    private boolean isCity = true;

    public AreaTargetModel(String num, String name, boolean story) {
        this.num = num;
        this.name = name;
        this.story = story;
    }
    public AreaTargetModel(){
    }

    @Deprecated
    public AreaTargetModel(String num, String name) {
        this.num = num;
        this.name = name;
    }

    public AreaTargetModel(SsDest ssDest) {
        this.code = ssDest.ssdest_code;
        this.name = ssDest.ssdest_name;
        num = ssDest.scspdest_number;
        img = ssDest.city_list_img;
        alias = ssDest.ssdest_alias;
    }

    public AreaTargetModel(Country country) {
        this.code = country.country_code;
        this.name = country.country_name;
        // 国家故事地
        alias = country.nationalStorydst;
        num = country.album_number;
        img = country.navig_img;
        isCity = false;
    }

    public AreaTargetModel(City city) {
        this.code = city.city_code;
        this.name = city.city_name;
        alias = city.cityStorydst;
        num = city.ssdest_number;
        img = city.country_list_img;
    }

    /**
     * With s true, the tile shows the city's album count and navigation image instead of its spot
     * count and list image, and the name gains the story suffix, so a city named X becomes X故事.
     */
    public AreaTargetModel(City city, boolean s) {
        this(city);
        if (s){
            this.num = city.album_number;
            this.img = city.navig_img;
            this.name = this.name + "故事";
            this.alias = city.cityStorydst;
        }
        this.story = s;
    }

    /**
     * Returns two lines, the name and then the alias; an unset alias prints as "null".
     */
    public String storyName(){
        return name +
                "\n" + alias;
    }
    /**
     * Changes this tile in place and returns it for chaining; calling it twice appends the suffix
     * twice.
     */
    public AreaTargetModel story() {
        name=name+"故事";
        story=true;
        return this;
    }

    public AreaTargetModel city(boolean b) {
        isCity = b;
        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isStory() {
        return story;
    }

    public String tagNum() {
        // A num of "12" gives "12个专辑" for a story tile and "12个景点" otherwise; a null num prints as
        // "null".
        return story ? String.format("%1$s个专辑", num) : String.format("%1$s个景点", num);
    }

    public void click() {
        if (isCity) {
            if (story) {
                context.startActivity(StoriesUI.Companion.newIntent(context, name, "3", code));
            }else {
                context.startActivity(ScenicSpotUI.Companion.newIntent(context, name, code));
            }

        } else {
            // 国家
            if (story) {
                context.startActivity(StoriesUI.Companion.newIntent(context, name, "2", code));
            }else{
                context.startActivity(CityUI.Companion.newIntent(context, "", name, code));
            }

        }
    }
}
