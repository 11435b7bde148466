/*
 * Serializable wrapper around the Lines list returned for a line directory.
 */
package com.norrilia.app.xlyz.entity;

import java.io.Serializable;
import java.util.List;

public class LinesDire implements Serializable {

    /**
     * linesList : [{"linesdirectoryName":"目录名称","linesdirecCode":"目录编码"}]
     */

    public List<Lines> linesList;

}
