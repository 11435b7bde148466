/*
 * Builds a 48 dp header bar in code, laying out three children in a RelativeLayout: a back arrow
 * at the left, a centred one-line title, and an action icon at the right that stays hidden until a
 * click action is given. The bar takes its colour from the theme's colorPrimary at construction.
 * setRootViewBackgroundColor changes that colour later and records it for the getter. Title text,
 * title clicks and the icon's action can all be set after construction.
 */
package gmail.refinewang.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilia.app.xlyz.R;

/**
 * 标题栏：左侧返回（默认关闭所在 Activity），中间标题，右侧"更多"图标（设置 moreImgAction 后显示）。
 * 布局里可用 android:text 给标题，android:src 给"更多"图标（默认搜索图标）。
 */
public class TemplateTitle extends RelativeLayout {
    private final TextView titleView;
    private final ImageView moreView;
    private int rootViewBackgroundColor;
    private View.OnClickListener moreImgAction;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bar height, also used as the square size of both icons and the title's side margins, in
        // pixels.
        int size = dp(48);
        // Attribute ids in ascending order, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // Indexes follow the array above: 0 is src, 1 is text. A missing attribute gives null, and
        // a null icon falls back to the default below.
        Drawable more = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.WHITE);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the view's context is itself an Activity; with a wrapping
                // context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(back, lp);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        lp.addRule(CENTER_HORIZONTAL);
        // Margins of one icon width on both sides keep a long title from running under either
        // icon. On a 360 dp wide bar it gets at most 264 dp, and the single line is cut beyond
        // that.
        lp.leftMargin = lp.rightMargin = size;
        addView(titleView, lp);

        moreView = new ImageView(context);
        // An icon given in the layout is used as is; only the default search icon is tinted white.
        if (more != null) {
            moreView.setImageDrawable(more);
        } else {
            moreView.setImageResource(R.drawable.abc_ic_search_api_material);
            moreView.setColorFilter(Color.WHITE);
        }
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setMoreImgAction gets a non-null listener.
        moreView.setVisibility(GONE);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(moreView, lp);

        TypedValue tv = new TypedValue();
        // With resolveRefs true, tv.data holds the final value. If colorPrimary does not resolve,
        // the background is left as it was, and the getter returns 0 until
        // setRootViewBackgroundColor is called.
        if (context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true)) {
            setRootViewBackgroundColor(tv.data);
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public int getRootViewBackgroundColor() {
        return rootViewBackgroundColor;
    }

    public void setRootViewBackgroundColor(int color) {
        rootViewBackgroundColor = color;
        setBackgroundColor(color);
    }

    public View.OnClickListener getMoreImgAction() {
        return moreImgAction;
    }

    /**
     * The only way to show the icon. Null clears its click handler and hides it again.
     */
    public void setMoreImgAction(View.OnClickListener action) {
        moreImgAction = action;
        moreView.setOnClickListener(action);
        moreView.setVisibility(action != null ? VISIBLE : GONE);
    }

    /**
     * The title is always visible; this only sets what a click on it does.
     */
    public void setTitleAction(View.OnClickListener action) {
        titleView.setOnClickListener(action);
    }
}
