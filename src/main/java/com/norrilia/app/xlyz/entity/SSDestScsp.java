/*
 * Holds one entry of ScenicDest's ssdestScsp list: a name, code and alias. Its toString prints all
 * three.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class SSDestScsp implements Serializable {
    public String scspdestName;
    public String scspdestCode;
    public String scspdestAlias;

    @Override
    public String toString() {
        return "SSDestScsp{" +
                "scspdestName='" + scspdestName + '\'' +
                ", scspdestCode='" + scspdestCode + '\'' +
                ", scspdestAlias='" + scspdestAlias + '\'' +
                '}';
    }
}
