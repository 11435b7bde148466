/*
 * Response wrapper BaseResp specialised to carry one Search payload.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.search.Search;

public class SearchModel extends BaseResp<Search> {
}
