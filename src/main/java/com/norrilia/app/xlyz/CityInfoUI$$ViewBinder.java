/*
 * Wires the audio bar of CityInfoUI by looking up each required view by id, casting it and storing
 * it in the target's fields. Both the play button and the download view get a debouncing click
 * listener that forwards to target.doClick, so repeated fast taps are dropped. unbind clears only
 * the four view fields; the click listeners stay on the views.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife uses this binder when CityInfoUI calls ButterKnife.bind(this), and every id looked
 * up here must exist in the inflated layout.
 */
public class CityInfoUI$$ViewBinder<T extends CityInfoUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'doClick'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'textview'");
    target.textview = finder.castView(view, R.id.time, "field 'textview'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekBar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'llMp3'");
    // The bottom bar is kept as a plain View, so it needs no cast.
    target.llMp3 = view;
    // The download view has no field, only a click listener, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.download, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnPlay = null;
    target.textview = null;
    target.seekbar = null;
    target.llMp3 = null;
  }
}
