/*
 * Envelope holding a list of TourRoute items; toString shows only that list, not the inherited
 * code or msg.
 */
package com.norrilia.app.xlyz.model;

import com.norrilia.app.xlyz.entity.TourRoute;

import java.util.List;

public class TourRouteModel extends BaseModel {
    public List<TourRoute> data;

    @Override
    public String toString() {
        return "TourRouteModel{" +
                "data=" + data +
                '}';
    }
}
