package com.lzy.okgo.cache;

/** Replacement for OkGo 2.x's cache modes (not served): the ones this app uses. */
public enum CacheMode {
    /** Network only. */
    NO_CACHE,
    /** Network first; when it fails, the body of the last successful same request is delivered. */
    REQUEST_FAILED_READ_CACHE
}
