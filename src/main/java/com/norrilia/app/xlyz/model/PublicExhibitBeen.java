/*
 * Serializable pair of an exhibit code and name, exposed both as public fields and through getters
 * and setters that read and write those same fields.
 */
package com.norrilia.app.xlyz.model;

import java.io.Serializable;

public class PublicExhibitBeen implements Serializable{
    /**
     * exhibitCode : dd
     * exhibitName : dd
     */

    public String exhibitCode;
    public String exhibitName;

    public String getExhibitCode() {
        return exhibitCode;
    }

    public void setExhibitCode(String exhibitCode) {
        this.exhibitCode = exhibitCode;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }
}
