package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (a device service, not rebuilt here). LocationClient
 * reads scanSpan (ms between fixes, below 1000: one fix), autoNotifyMinDistance (m) and openGps;
 * the rest is kept as set.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public boolean openGps;
    public int autoNotifyMinDistance;
    public boolean enableSimulateGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean locationNotify, ignoreKillProcess = true, ignoreCacheException = true;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public boolean isIgnoreKillProcess() {
        return ignoreKillProcess;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public boolean isIgnoreCacheException() {
        return ignoreCacheException;
    }

    public void setIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }
}
