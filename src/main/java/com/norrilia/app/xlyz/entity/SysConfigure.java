/*
 * Wraps one configuration value as a single public string, null until assigned.
 */
package com.norrilia.app.xlyz.entity;

public class SysConfigure {
    public String value;
}
