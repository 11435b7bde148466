/*
 * Connects the player screen's annotated fields to views in its layout and sends clicks on its
 * three buttons to one handler. bind must run after the layout is set, because each lookup
 * requires the view to exist. unbind clears the same six fields so the screen no longer holds the
 * views.
 */
package com.norrilia.app.xlyz;

import android.view.View;

import butterknife.ButterKnife;

public class MyAudioUI$$ViewBinder<T extends com.norrilia.app.xlyz.MyAudioUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'doClick'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    // The debouncing listener drops repeat clicks that arrive in quick succession. All three
    // buttons call the same doClick, which tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mBtnPrev' and method 'doClick'");
    target.mBtnPrev = finder.castView(view, R.id.btn_prev, "field 'mBtnPrev'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'doClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_story, "field 'mTitleStory'");
    target.mTitleStory = finder.castView(view, R.id.title_story, "field 'mTitleStory'");
    view = finder.findRequiredView(source, R.id.time, "field 'textview'");
    target.textview = finder.castView(view, R.id.time, "field 'textview'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekBar, "field 'seekbar'");
  }

  @Override public void unbind(T target) {
    target.mBtnPlay = null;
    target.mBtnPrev = null;
    target.mBtnNext = null;
    target.mTitleStory = null;
    target.textview = null;
    target.seekbar = null;
  }
}
