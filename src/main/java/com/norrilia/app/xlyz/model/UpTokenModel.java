/*
 * Gives BaseResp a fixed UpToken type argument as a named class.
 */
package com.norrilia.app.xlyz.model;

public class UpTokenModel extends BaseResp<UpToken> {
}
