/*
 * Shared response fields; isOk is true only when code equals "200", so null fails.
 */
package com.norrilia.app.xlyz.model;

/**
 * 基本类
 */
public class BaseModel {
    public String code;
    public String msg;
    public String time;
    public String tokent;

    public boolean isOk(){
        return "200".equals(code);
    }
}
