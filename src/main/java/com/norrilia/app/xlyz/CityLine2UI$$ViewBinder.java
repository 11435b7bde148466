/*
 * Binds CityLine2UI's views for ButterKnife. bind looks up each id in the source and casts the
 * view into the target's matching field. It also attaches debouncing click listeners to btn_play
 * and download, and both listeners call target.fff with the clicked view, which fff tells apart by
 * id. unbind nulls the four view fields.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CityLine2UI$$ViewBinder<T extends com.norrilia.app.xlyz.CityLine2UI> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'textview'");
    target.textview = finder.castView(view, R.id.time, "field 'textview'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBoottom'");
    target.mBoottom = view;
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekBar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'fff'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fff(p0);
      }
    });
    // The download view only gets the listener and is stored in no field, so unbind has just four
    // fields to clear.
    view = finder.findRequiredView(source, R.id.download, "method 'fff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fff(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textview = null;
    target.mBoottom = null;
    target.seekbar = null;
    target.mBtnPlay = null;
  }
}
