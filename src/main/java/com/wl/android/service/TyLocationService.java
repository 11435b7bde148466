/*
 * Started service that takes one location fix per start. onCreate prepares a Baidu LocationClient
 * and onStartCommand starts it. The first reported location is stored, passed to the listener and
 * broadcast, and then the service stops itself; onDestroy then stops the client.
 */
package com.wl.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrilia.app.xlyz.TyLocationListener;
import com.orhanobut.hawk.Hawk;

/**
 * 定位服务：每次启动取一次位置，存为 Hawk "latItude"/"longItude"（Double，旧界面的请求公共参数读它们），
 * 交给 TyLocationListener 保存并上传，再发出广播 "core.loading.loc.action"（启动页收到后进入首页），然后停止。
 */
public class TyLocationService extends Service implements BDLocationListener {
    private LocationClient client;
    private final TyLocationListener listener = new TyLocationListener();

    @Override
    public void onCreate() {
        super.onCreate();
        client = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.openGps = true;
        // A scan span of 0 asks for a single fix instead of periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerNotifyLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        client.start();
        // Not sticky: if the process is killed, the service is not restarted until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The coordinates are stored before the listener runs and the broadcast is sent, so
        // receivers of the broadcast already find the new values.
        Hawk.put("latItude", location.getLatitude());
        Hawk.put("longItude", location.getLongitude());
        listener.onReceiveLocation(location);
        sendBroadcast(new Intent("core.loading.loc.action"));
        // Stopping after the first fix means a later start creates the service again and takes a
        // new fix.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        client.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is start-only; binding returns no binder.
        return null;
    }
}
