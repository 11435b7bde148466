/*
 * Gson-mapped catalog entry: one attraction's name and code plus a nested list of
 * RecNategsBDestCode records, as in the sample JSON above.
 */
package com.norrilia.app.xlyz.entity;

import java.util.List;

public class KataLog {

    /**
     * scspdestName : 景点名
     * recNategsBDestCode : [{"natdestName":"华盛顿","cityCode":"US.00001","scspdestMappath":"","scspdestListimg":"","scspdestBrief":" 地址","isstoryDire":0,
     * ,"scspdestRegcode":"US.00001.00001","scspdestName":"景点名","natestCode":"US.00001","citydestName":"配置城市"}]
     * scspdestCode : US.00001.00001
     */

    public String scspdestName;
    public String scspdestCode;
    /**
     * Maps the JSON array of the same name and is null when the key is absent.
     */
    public List<RecNategsBDestCode> recNategsBDestCode;

}
