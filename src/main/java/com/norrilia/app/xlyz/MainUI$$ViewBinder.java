/*
 * Butter Knife binder for MainUI: bind finds the required R.id.nates view in the source and
 * assigns it to mNates, and unbind sets that field back to null.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MainUI$$ViewBinder<T extends MainUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nates, "field 'mNates'");
    target.mNates = finder.castView(view, R.id.nates, "field 'mNates'");
  }

  @Override public void unbind(T target) {
    target.mNates = null;
  }
}
