/*
 * List response whose data elements deserialize as SsDest summaries.
 */
package com.norrilia.app.xlyz.model;

public class SsDestModel extends Responses<SsDest> {
}
