/*
 * A single-field holder for an upToken string, used as UpTokenModel's type argument.
 */
package com.norrilia.app.xlyz.model;

public class UpToken {
    public String upToken;
}
