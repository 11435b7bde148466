/*
 * Holds the server addresses and broadcast action used across the app. Each API endpoint is built
 * by appending a path to the SERVICE prefix. Because these are static final String expressions
 * made only of constants, the compiler inlines their values into every class that reads them.
 * Changing SERVICE therefore takes effect only in classes that are recompiled.
 */
package com.norrilia.app.xlyz.app;

public class Const {
/**
 * Prefix for every endpoint constant below. Editing it moves all of them together, because each
 * one is SERVICE plus a relative path.
 */
public static final String SERVICE = "http://api.travelguide.example/";

    public static final String SERVICE_FILE = "";
    /**
     * A separate download host on its own port. No constant in this class is built from it, so
     * editing it leaves the API endpoints unchanged.
     */
    public static final String DOWN_FILE = "http://www.travelguide.example:8099/";

    //下载完成
    public static final String RECEIVER_DOWNLOAD_OVER = "DOWNLOAD.OVER.broadcast.receiver";

    public static final String REGISTER = SERVICE + "api/user/register.json";//注册
    public static final String LOGIN = SERVICE + "api/user/login.json";//登录
    public static final String GETSMSCAPTCHA = SERVICE + "api/common/getSMSCaptcha.json";//获取验证码
    public static final String RESETPASSWORD = SERVICE + "api/user/resetpassword.json";//重置密码
    public static final String MODIFYPASSWORD = SERVICE + "api/user/modifyPassword.json";//修改密码
    public static final String HOMEPAGEINFO = SERVICE + "api/homepages/homepageinfo.json";//获取首页信息

    public static final String BOOTLOCATIONCITY = SERVICE + "api/natcidest/bootlocationcity.json";//获取首页地图热门城市信息
    public static final String BOOTLOCATIONDESTINATION = SERVICE + "api/natcidest/bootlocationdestination.json";//获取首页地图热门景点信息
    public static final String CITYDEST = SERVICE + "api/natcidest/citydest.json";//获取城市及城市旅游景点信息
    public static final String NATDEST = SERVICE + "api/natcidest/natdest.json";//获取国家及国家旅游景点信息
    public static final String KATALOG = SERVICE + "api/storyrela/katalog.json";//获取国家及中国所有景点带导览的景点集合
    public static final String HOMEPAGESEARCH = SERVICE + "api/homepages/homepagesearch.json";//首页目的地搜索
    public static final String LANGUAGEINFO = SERVICE + "api/common/languageinfo.json";//常用语言接口

    public static final String EXHIBIT = SERVICE + "api/scenicsp/exhibit.json";//展品接口
    public static final String SCENICDEST = SERVICE + "api/scenicsp/scenicdest.json";//景点描述接口
    public static final String SCENICSPOTDEST = SERVICE + "api/scenicsp/scenicspotdest.json";//景区描述接口
    public static final String TOURISTROUTES = SERVICE + "api/scenicsp/touristroutes.json";//游览路线接口
    public static final String SCENICTOUR = SERVICE + "api/natcidest/scenictour.json";//线路推荐

    public static final String NATDESTCITYGS = SERVICE + "api/natcidest/natdestcitygs.json";//根据国家或城市搜索故事线

    public static final String POSITIONPUSH = SERVICE + "api/positionpush/positionpush.json";//位置推送接口

    /**
     * Built like its neighbours: the SERVICE prefix plus a path under the storyrela group.
     */
    public static final String STORYLIST = SERVICE + "api/storyrela/storylist.json";

    public static final String STORYDIRECTORY = SERVICE + "api/storyrela/storydirectory.json";//获取故事相关联的目录
    public static final String STORYDESC = SERVICE + "api/storyrela/storydesc.json";//获取目录下的详细信息

    /**
     * Built the same way, under the common group shared with the captcha and language endpoints.
     */
    public static final String GETSYSCONFIGURE = SERVICE + "api/common/getsysconfigure.json";


}
