/*
 * Keeps a ViewPager's horizontal drags inside it while it sits in a scrolling parent, and reports
 * a tap. Each press asks the parent not to intercept. A move that is more vertical than horizontal
 * gives interception back so the parent can scroll. A release within the touch slop on both axes
 * calls the listener. Every event still goes on to ViewPager, which does the paging.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滚动父视图里的 ViewPager：横向滑动不让父视图抢走，轻点一下通知 OnSingleTouchListener2。
 */
public class ChildViewPager extends ViewPager {
    public interface OnSingleTouchListener2 {
        void onSingleTouch(ViewPager viewPager);
    }

    /**
     * Pixel distance under which a press and release count as a tap. With a slop of 8, a release 5
     * px right and 3 px down counts; 9 px right does not.
     */
    private final int touchSlop;
    /**
     * Position of the last ACTION_DOWN, the origin for both the MOVE and UP checks.
     */
    private float downX, downY;
    private OnSingleTouchListener2 onSingleTouchListener2;

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Asked again on every press, since a parent clears this flag at the start of each
                // new gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical drag belongs to the parent.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // If the parent has taken the gesture after a vertical move, this view gets
                // ACTION_CANCEL rather than UP, so no tap is reported.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener2 != null) {
                    onSingleTouchListener2.onSingleTouch(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnSingleTouchListener2(OnSingleTouchListener2 listener) {
        this.onSingleTouchListener2 = listener;
    }
}
