/*
 * List response extending BaseResponse; getSize() counts the elements of data, returns 0 when data
 * is null, and ignores count.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class Responses<T> extends BaseResponse {
    public List<T> data;
    public int count;

    public long getSize() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }
}
