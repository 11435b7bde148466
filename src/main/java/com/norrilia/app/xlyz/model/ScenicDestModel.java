/*
 * Envelope holding one ScenicDest; toString prints only data, not the inherited code or msg.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.ScenicDest;

public class ScenicDestModel extends BaseModel {
    public ScenicDest data;

    @Override
    public String toString() {
        return "ScenicDestModel{" +
                "data=" + data +
                '}';
    }
}
