package com.umeng.socialize;

/** Stand-in for Umeng share's platform keys (a share service, not rebuilt here): there is no platform to give them to. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
