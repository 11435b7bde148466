/*
 * Holds a name, code and alias as public fields that also have getters and setters, so both access
 * paths read and write the same value.
 */
package com.norrilia.app.xlyz.model;

/**
 * Does not implement Serializable, unlike PublicExhibitBeen, so it cannot be written with Java
 * object serialization.
 */
public class PublicBeen {

    /**
     * scspdestName : 景点名字
     * scspdestCode : dd
     * scspdestAlias : dd
     */

    public String scspdestName;
    public String scspdestCode;
    public String scspdestAlias;

    public String getScspdestName() {
        return scspdestName;
    }

    public void setScspdestName(String scspdestName) {
        this.scspdestName = scspdestName;
    }

    public String getScspdestCode() {
        return scspdestCode;
    }

    public void setScspdestCode(String scspdestCode) {
        this.scspdestCode = scspdestCode;
    }

    public String getScspdestAlias() {
        return scspdestAlias;
    }

    public void setScspdestAlias(String scspdestAlias) {
        this.scspdestAlias = scspdestAlias;
    }

}
