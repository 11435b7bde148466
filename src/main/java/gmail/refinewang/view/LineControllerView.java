/*
 * Builds a settings-style row in code: a black name label, a gray value aligned to the end that
 * fills the remaining width, and a check box hidden until a listener is set. The name comes from
 * android:text at construction and can be replaced with setName. The value is set only through
 * setContent.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：左边名称（布局里 android:text 或 setName），右边内容；setCheckListener 后末尾显示一个勾选框。
 */
public class LineControllerView extends LinearLayout {
    private final TextView nameView;
    private final TextView contentView;
    private final CheckBox checkBox;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels for the screen density, applied to all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // Reads only android:text, so index 0 of the result is that attribute. From the
        // one-argument constructor attrs is null, and the name starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        // The TypedArray must not be touched after recycle, so the text is read out before it.
        a.recycle();

        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setText(name);
        addView(nameView);

        contentView = new TextView(context);
        contentView.setTextColor(Color.GRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives this view all the space the name and check box leave. That
        // pushes the check box to the end of the row, and Gravity.END puts the text against it.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        addView(checkBox);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Shows the check box on any call, even with a null listener; nothing hides it again.
     */
    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setOnCheckedChangeListener(listener);
    }
}
