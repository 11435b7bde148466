/*
 * Two Story lists, expertAlbum and amanAlbum, taken from one response.
 */
package com.norrilia.app.xlyz.model;

import java.util.List;

public class SsDestStoryInfo {
    public List<Story> expertAlbum;
    public List<Story> amanAlbum;
}
