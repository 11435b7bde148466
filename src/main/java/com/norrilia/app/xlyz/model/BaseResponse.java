/*
 * Status fields shared by the response types that extend it: flag, code and message.
 */
package com.norrilia.app.xlyz.model;

public class BaseResponse {
    public boolean flag;
    public String code;
    public String msg;
}
