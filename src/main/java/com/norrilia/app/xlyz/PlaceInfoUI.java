/*
 * Static info screen: inflates its layout, calls hideRight, and shows a fixed white title on a
 * black header.
 */
package com.norrilia.app.xlyz;

import android.graphics.Color;
import android.os.Bundle;

public class PlaceInfoUI extends BaseUI{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_place_info);
        hideRight();
        setTitle("文明之光", Color.WHITE);
        setHeaderBg(Color.BLACK);
    }
}
