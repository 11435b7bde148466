/*
 * Butter Knife binder for InternationalUI. It stores the lang view in mLang and sends its clicks
 * to choose(), and it sends btn_ok clicks to ok(). Both views are required, so a layout without
 * either id fails at bind time.
 */
package com.norrilia.app.xlyz;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class InternationalUI$$ViewBinder<T extends InternationalUI> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lang, "field 'mLang' and method 'choose'");
    target.mLang = finder.castView(view, R.id.lang, "field 'mLang'");
    // The debouncing listener keeps rapid repeated taps from running choose more than once in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choose();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listeners stay attached to the views.
    target.mLang = null;
  }
}
