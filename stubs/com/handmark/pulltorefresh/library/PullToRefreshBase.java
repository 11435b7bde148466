package com.handmark.pulltorefresh.library;

/** Stand-in for PullToRefresh's PullToRefreshBase (not served): only its debug switch, which the app sets. */
public class PullToRefreshBase {
    public static boolean DEBUG = false;
}
