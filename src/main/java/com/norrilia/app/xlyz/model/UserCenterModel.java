/*
 * Extends BaseResponse with a data field that holds a UserInfo.
 */
package com.norrilia.app.xlyz.model;

public class UserCenterModel extends BaseResponse {
    public UserInfo data;
}
