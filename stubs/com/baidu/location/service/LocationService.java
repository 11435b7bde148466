package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.LocationClient;

/** Stand-in for the Baidu location sample's LocationService (a device service, not rebuilt here): it holds one LocationClient. */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }
}
