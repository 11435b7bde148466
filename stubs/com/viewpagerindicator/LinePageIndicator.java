/*
 * Stroke width, line length, gap and both colours are fixed here, while the library's
 * LinePageIndicator reads them from XML style attributes; the library view also moves pages on
 * touch, and this one does not.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for ViewPagerIndicator's LinePageIndicator (served only as an apklib): one short line
 * per page of the ViewPager, centred, the current one highlighted; page changes are passed on to
 * the listener set with setOnPageChangeListener.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth, gap;
    private ViewPager pager;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gap = 4 * density;
        selected.setColor(0xFFFFFFFF);
        unselected.setColor(0x88FFFFFF);
        selected.setStrokeWidth(2 * density);
        unselected.setStrokeWidth(2 * density);
    }

    /**
     * A ViewPager without an adapter is accepted here and just shows no lines, whereas the
     * library's setViewPager throws IllegalStateException for it.
     */
    public void setViewPager(ViewPager view) {
        if (pager != null) pager.removeOnPageChangeListener(this);
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        pager = view;
        adapter = view.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(observer);
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int width = (int) (getPaddingLeft() + getPaddingRight() + n * lineWidth + Math.max(0, n - 1) * gap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + selected.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float total = n * lineWidth + (n - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < n; i++, x += lineWidth + gap) {
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selected : unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
