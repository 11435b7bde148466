/*
 * List response whose data elements deserialize as Story albums.
 */
package com.norrilia.app.xlyz.model;

public class StoryModel extends Responses<Story> {
}
