package com.norrilia.app.xlyz.adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Card pager effect: while paging, the card moving into view rises to MAX_ELEVATION_FACTOR times
 * the base elevation (and grows by 10% with scaling on); the card leaving falls back.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        CardView card = cardAt(viewPager.getCurrentItem());
        if (card != null) {
            float scale = enable ? 1.1f : 1f;
            card.animate().scaleX(scale).scaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // The cards are changed from onPageScrolled, which knows which card is which.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Neighbours outside the pair in motion go back to rest after a fast fling.
        raise(position - 1, 0);
        raise(position, 1 - positionOffset);
        raise(position + 1, positionOffset);
        raise(position + 2, 0);
    }

    private void raise(int position, float weight) {
        CardView card = cardAt(position);
        if (card == null) return;
        float base = adapter.getBaseElevation();
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
        if (scalingEnabled) {
            card.setScaleX(1 + 0.1f * weight);
            card.setScaleY(1 + 0.1f * weight);
        }
    }

    private CardView cardAt(int position) {
        return position >= 0 && position < adapter.getCount() ? adapter.getCardViewAt(position) : null;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
