/*
 * SeekBar subclass that only passes the three standard view constructors to SeekBar, so it behaves
 * as a plain SeekBar and can be named in layout XML.
 */
package com.wl.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 播放进度条
 */
public class ProgressSeekBar extends SeekBar {

    public ProgressSeekBar(Context context) {
        super(context);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one used when the view is inflated from XML.
        super(context, attrs);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
