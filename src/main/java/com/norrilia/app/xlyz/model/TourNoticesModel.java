/*
 * List response whose data elements deserialize as TourNotice entries.
 */
package com.norrilia.app.xlyz.model;

public class TourNoticesModel extends Responses<TourNotice> {
}
