package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platforms (a share service, not rebuilt here): the ones the app lists. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, MORE
}
