/*
 * BaseResp whose payload is an untyped map of JSON values keyed by string.
 */
package com.norrilia.app.xlyz.model;

import java.util.Map;

public class MapResponse extends BaseResp<Map<String, Object>> {
}
