/*
 * List response whose data elements deserialize as TourTeamMember entries.
 */
package com.norrilia.app.xlyz.model;

public class TourTeamMembersModel extends Responses<TourTeamMember> {
}
