package com.norrilia.app.xlyz.entity;

/**
 * destType is a String here; compare it with text such as "0", not an int.
 */
public class DestSearch {

    /**
     * langTname : 粤
     * destAlias : China
     * destType : 0
     * destCode : CN.00317
     * destImg :
     * destName : 中国
     * destFormat : China
     * destReindex : 属
     */

    public String langTname;
    public String destAlias;
    public String destType;
    public String destCode;
    public String destImg;
    public String destName;
    public String destFormat;
    public String destReindex;

}
