/*
 * Concrete Responses type whose entries are BigMapSsdest records.
 */
package com.norrilia.app.xlyz.model;

public class BigMapSsdestModel extends Responses<BigMapSsdest> {
}
