/*
 * Holds one scspDestAchildInfo entry of a ScspDest: name, code and alias strings.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class ScspDestAchildInfo implements Serializable {
    public String scspdestName;
    public String scspdestCode;
    public String scspdestAlias;
}
