/*
 * Builds a titled text block in code: a bold 16 sp heading from android:text, and below it a 14 sp
 * body set through setContent. The heading view is not kept in a field, so its text is fixed once
 * the view is built.
 */
package gmail.refinewang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 景点信息的一段：上面是名称（布局里 android:text），下面是内容（setContent）。
 */
public class TemplateSsView extends LinearLayout {
    private final TextView contentView;

    public TemplateSsView(Context context) {
        this(context, null);
    }

    public TemplateSsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10 dp in pixels, used as padding all round. The body gets half of it as a top gap by
        // integer division, so a pad of 25 px gives 12.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // Reads only android:text, at index 0. With null attrs (the one-argument constructor) the
        // heading is empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        a.recycle();

        TextView nameView = new TextView(context);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setText(name);
        addView(nameView);

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setPadding(0, pad / 2, 0, 0);
        addView(contentView);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
