/*
 * Continent record that Gson fills with a code, a name, a boxed type and the NatDest countries
 * beneath it.
 */
package com.norrilia.app.xlyz.entity;

import java.util.List;

public class Nate {

    /**
     * continentName : 亚洲
     * nateType : 0
     * continentCode : AS
     */


    public String continentName;
    public Integer nateType;
    public String continentCode;

    /**
     * The second level under the continent: its NatDest entries.
     */
    public List<NatDest> twolevelinfo;

}
