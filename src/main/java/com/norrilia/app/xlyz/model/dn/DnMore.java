/*
 * Base class for navigation nodes that adds a loadMore flag, which starts false.
 */
package com.norrilia.app.xlyz.model.dn;

public class DnMore {
    public boolean loadMore = false; // 加载更多
}
