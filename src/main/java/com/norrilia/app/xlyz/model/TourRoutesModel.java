/*
 * List response whose data elements deserialize as TourRoute entries.
 */
package com.norrilia.app.xlyz.model;

public class TourRoutesModel extends Responses<TourRoute> {
}
