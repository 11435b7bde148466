/*
 * Draws a vertical strip of 27 index entries, an arrow then A to Z, each in an equal slice of the
 * height, and maps a finger position to one of them. Touch and drawing share choose: onTouchEvent
 * sets it to the slice under the finger and invalidates, and onDraw paints that entry red. Each
 * change of entry is reported once to the listener and shown in the optional TextView. Lifting or
 * cancelling clears the highlight, the background and that TextView.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引：竖排 ↑ A-Z，触摸时报告所在字母（↑ 报告空串，即回到顶部），并在给定的 TextView 中显示。
 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Index 0 is the arrow, reported as an empty string; index i from 1 to 26 is the i-th letter.
     */
    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted entry, or -1 while no finger is down.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            // Centres each glyph in its slot. Ascent is negative, so with ascent -12 and descent 3
            // the baseline sits 4.5 px below the slot middle, and the glyph spans 7.5 px either
            // side of it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) textView.setVisibility(INVISIBLE);
            invalidate();
            return true;
        }
        // Maps y to a slot by truncation. With height 540, y = 110 gives 110 / 540 * 27 = 5.5, so
        // index 5, "E". A y between -20 and 0 also truncates to 0 and selects the arrow. A y at or
        // past the bottom gives 27 or more and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Only a change of entry reports, so sliding within one slot calls the listener once.
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            setBackgroundColor(0x22000000);
            String letter = index == 0 ? "" : LETTERS[index];
            if (listener != null) listener.onTouchingLetterChanged(letter);
            if (textView != null) {
                // The preview shows the arrow itself, even though the listener got an empty string
                // for it.
                textView.setText(LETTERS[index]);
                textView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the whole gesture coming to
        // this view.
        return true;
    }
}
