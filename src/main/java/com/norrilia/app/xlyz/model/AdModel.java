/*
 * Response envelope whose data field carries a list of Ad entries.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class AdModel extends BaseResponse {
    public List<Ad> data;
}
