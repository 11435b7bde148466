/*
 * Concrete Responses type whose entries are AlbumModel records.
 */
package com.norrilia.app.xlyz.model;

public class AlbumsModel extends Responses<AlbumModel> {
}
