/*
 * Carries four public string fields, each null until assigned; it has no methods.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

public class RecNategsBDestCode implements Serializable {
    public String destinationTitle;
    public String stroyId;
    public String destPath;
    public String listImg;
}
