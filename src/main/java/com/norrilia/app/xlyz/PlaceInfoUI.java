package com.norrilia.app.xlyz;

import android.os.Bundle;

public class PlaceInfoUI extends BaseUI{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_place_info);
        hideRight();
        setTitle("文明之光",-1);
        setHeaderBg(0xFF000000);
    }
}
