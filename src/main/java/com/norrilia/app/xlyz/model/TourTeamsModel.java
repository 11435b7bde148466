/*
 * List response whose data elements deserialize as TourTeam entries.
 */
package com.norrilia.app.xlyz.model;

public class TourTeamsModel extends Responses<TourTeam> {
}
