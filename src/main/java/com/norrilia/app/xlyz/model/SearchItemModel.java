/*
 * List response whose data elements deserialize as SearchItem.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.model.search.SearchItem;

public class SearchItemModel extends Responses<SearchItem> {
}
