/*
 * Generic envelope that adds a typed data payload to the status fields.
 */
package com.norrilia.app.xlyz.model;

public class BaseResp<T> extends BaseResponse {
    public T data;
}
