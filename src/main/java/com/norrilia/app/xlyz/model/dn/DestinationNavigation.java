/*
 * Groups the destination navigation data: a country story, the continent list, nearby spots and a
 * nearby city. Most annotations repeat their field names; only nearBySsdest needs one, because its
 * JSON key nearbySsdest differs in case.
 */
package com.norrilia.app.xlyz.model.dn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DestinationNavigation {
    @SerializedName(value = "countryStory")
    public Country countryStory;//国家故事，国家列表
    @SerializedName(value = "continentList")
    public List<Continent> continentList;
    @SerializedName(value = "nearbySsdest")
    public List<NearBySsdest> nearBySsdest;//周边景点
    @SerializedName(value = "nearbyCity")
    public City nearbyCity;//周边城市
}
