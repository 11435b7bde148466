/*
 * Horizontal stepper built in code from three square TextViews. Clicks on minus and plus change a
 * count that stays at 1 or more, update the middle text and notify the listener. The middle view
 * also receives clicks but ignores them.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：减 / 数量 / 加，数量不小于 1，每次改变通知 listener(view, amount)。
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private final TextView minus;
    private final TextView plus;
    private final TextView number;
    /**
     * Starts at 1, and only clicks change it.
     */
    private int amount = 1;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added in creation order, so minus, number and plus appear from left to right,
        // and the number first shows the starting value of 1.
        minus = button("-");
        number = button(String.valueOf(amount));
        plus = button("+");
    }

    private TextView button(String text) {
        TextView v = new TextView(getContext());
        // Each cell is a 36dp square, so at density 2 it is 72 px on each side.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setOnClickListener(this);
        addView(v, new LayoutParams(w, w));
        return v;
    }

    @Override
    public void onClick(View v) {
        // At 1, a minus click fails this test and reaches the final else, so neither the text nor
        // the listener changes.
        if (v == minus && amount > 1) {
            amount--;
        } else if (v == plus) {
            amount++;
        } else {
            // Clicks on the number view are ignored.
            return;
        }
        number.setText(String.valueOf(amount));
        if (listener != null) {
            // Called only after the count has actually changed and the text shows the new value.
            listener.onAmountChange(this, amount);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}
