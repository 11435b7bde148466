/*
 * Serializable country record with a code, a name and a type code.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class NatDest implements Serializable {

    /**
     * natestCode : US.00001
     * natdestName : 美国
     */

    public String natestCode;
    public String natdestName;
    /**
     * Boxed Integer, so it is null when the JSON omits the field.
     */
    public Integer ncType;

}
