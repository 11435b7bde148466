/*
 * Contract for supplying CardViews by position, with base elevation and elevation factor.
 */
package com.norrilia.app.xlyz.adapters;

import android.support.v7.widget.CardView;

/**
 * 卡片适配器
 */

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 6;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
