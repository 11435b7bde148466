/*
 * Gates both touch entry points of ViewPager on one flag, read on every event, so setScanScroll
 * takes effect from the next touch event.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setScanScroll(false); pages still change in code.
 */
public class OfdViewPager extends ViewPager {
    private boolean scanScroll = true;

    public OfdViewPager(Context context) {
        super(context);
    }

    public OfdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the && skips ViewPager's handler entirely, so it never starts a drag
        // from the children's events.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture unconsumed, so it goes back up to the parent.
        return scanScroll && super.onTouchEvent(ev);
    }
}
