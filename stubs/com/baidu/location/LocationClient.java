/*
 * Fixes come only from Android's LocationManager, as its newest last known GPS or network fix and
 * its updates. With no fix or no permission, nothing reaches the listeners. The Baidu SDK instead
 * locates through its own positioning and reports a failed attempt to the listener with an error
 * location type.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a device service, not rebuilt here): hands
 * on to Android's LocationManager. start() delivers the newest last known GPS/network fix, then the
 * updates requested every scanSpan ms (scanSpan below 1000: only the first fix). The listeners are
 * called on the main thread; without a fix (or without permission) nothing is delivered.
 */
public class LocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (best != null) {
            final Location fix = best;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
            if (option.getScanSpan() < 1000) return;
        }
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, Math.max(1000, option.getScanSpan()), option.autoNotifyMinDistance, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void restart() {
        stop();
        start();
    }

    private void deliver(Location location) {
        if (!started) return;
        if (option.getScanSpan() < 1000) stop();
        BDLocation bd = new BDLocation(location);
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(bd);
    }
}
